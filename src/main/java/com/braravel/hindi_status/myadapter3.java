/*
 * Gives Fourth's ViewPager one TextView page per element of array, creating a page when the pager
 * asks and removing it when the page leaves the pager's range.
 */
package com.braravel.hindi_status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Fourth's pages: one status text a page, in the order of the list.
 */
public class myadapter3 extends PagerAdapter {
    Fourth fourth;
    ArrayList array;

    public myadapter3(Fourth fourth, ArrayList array) {
        this.fourth = fourth;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own view, so identity decides the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = (TextView) LayoutInflater.from(fourth).inflate(R.layout.status_page, container, false);
        // The list is raw, so each element is shown through toString; with a list of strings that
        // is the status itself.
        page.setText(array.get(position).toString());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the TextView from instantiateItem, so this removes exactly the page that
        // was added.
        container.removeView((View) object);
    }
}
