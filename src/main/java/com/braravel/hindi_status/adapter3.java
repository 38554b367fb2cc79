/*
 * Supplies Final's ViewPager with one ImageView per file name, creating and removing pages as the
 * pager asks. Each new page starts its own Picasso load, so a page can be on screen before its
 * image arrives.
 */
package com.braravel.hindi_status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Final's pages: one recent image a page, loaded from the server's recent folder. Final itself
 * opens the pager at pos; sele is not used.
 */
public class adapter3 extends PagerAdapter {
    Final fin;
    ArrayList<String> image1;

    public adapter3(Final fin, ArrayList<String> image1, int pos, int sele) {
        this.fin = fin;
        this.image1 = image1;
    }

    @Override
    public int getCount() {
        return image1.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(fin).inflate(R.layout.image_page, container, false);
        // The URL joins server(), a fixed path and the name, so rose.jpg becomes server() +
        // "/videocash/recent/rose.jpg"; server() is read again for each page created.
        Picasso.get().load(MyApplication.server() + "/videocash/recent/" + image1.get(position)).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView added in instantiateItem, so removing it undoes exactly that
        // add.
        container.removeView((View) object);
    }
}
