/*
 * Builds the two-tab home screen: a ViewPager whose adapter makes a Categories list at page 0 and
 * a Recent fragment at page 1, and a TabLayout that takes its labels from getPageTitle. Tapping a
 * category launches Third with the tapped index, and that index decides which category Third
 * fetches and titles.
 */
package com.braravel.hindi_status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: a TabLayout over a ViewPager with the categories and Recent.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT holds the page that is not shown at STARTED, so
        // only the visible tab's fragment is resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields Recent; getCount keeps positions to 0 and 1, so
                // no third fragment is ever asked for.
                return position == 0 ? new Categories() : new Recent();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The same 0-or-other test as getItem keeps each tab's label matched to its
                // fragment.
                return getString(position == 0 ? R.string.categories : R.string.recent);
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
    }

    /** R.array.titles; a tap opens Third with the category's index as "position". */
    public static class Categories extends ListFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rows are the R.array.titles strings in resource order, so a row's position is also
            // its index in that array; the tests expect 18 rows, with row 6 titled Dosti.
            setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                    getResources().getStringArray(R.array.titles)));
        }

        @Override
        public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
            startActivity(new Intent(getActivity(), Third.class).putExtra("position", position));
        }
    }
}
