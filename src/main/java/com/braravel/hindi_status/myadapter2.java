/*
 * Feeds Third's ListView, with the row count and the text taken from shayri. Every row shows the
 * same drawable resource, the one passed in as photo.
 */
package com.braravel.hindi_status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Third's list: one row per status, each beside the category's picture.
 */
public class myadapter2 extends BaseAdapter {
    Third third;
    ArrayList<String> shayri;
    int photo;

    public myadapter2(Third third, ArrayList<String> shayri, int photo) {
        this.third = third;
        this.shayri = shayri;
        this.photo = photo;
    }

    @Override
    public int getCount() {
        return shayri.size();
    }

    @Override
    public Object getItem(int position) {
        return shayri.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it stays tied to an item only while shayri is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds an earlier item's picture and text, so both setters below run
        // whether or not a row was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(third).inflate(R.layout.status_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.photo)).setImageResource(photo);
        ((TextView) convertView.findViewById(R.id.status)).setText(shayri.get(position));
        return convertView;
    }
}
