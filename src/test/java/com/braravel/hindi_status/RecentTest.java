/*
 * Exercises the Recent tab against Host's backend, which lists four image names. It checks the
 * grid's contents and columns, a tap that opens Final with the full list, a pull-to-refresh that
 * replaces the adapter, and the toast shown when the server cannot be reached.
 */
package com.braravel.hindi_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {
    /**
     * This is the order in which the backend lists the images, and the intent extra must match it
     * exactly.
     */
    static final String[] IMAGES = {"night.jpg", "rose.jpg", "sea.jpg", "sunrise.jpg"};

    @Before
    public void setUp() throws Exception {
        Host.up();
    }

    @Test
    public void gridShowsEachServerImageAndATapOpensFinal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recy);
        // The adapter is set once the response arrives, so waiting for it waits for the load.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Selecting page 1 and laying out the window gives the grid a size, so it binds and
        // attaches its cells.
        main.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Host.layout(main);
        // Cell 2 is sea.jpg, the third image and the last cell of the first row in three columns.
        View cell = grid.getChildAt(2);
        // The progress bar becomes GONE when the cell's image load ends, so the drawable check
        // after it is not racing Picasso.
        assertTrue(Host.waitFor(() -> cell.findViewById(R.id.progressBar1).getVisibility() == View.GONE));
        assertNotNull(((ImageView) cell.findViewById(R.id.i1)).getDrawable());

        cell.findViewById(R.id.i1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Final.class.getName(), intent.getComponent().getClassName());
        // imageposi is the tapped cell's index, and the ids arrive as 1 to 4 in the same order as
        // the names.
        assertEquals(2, intent.getIntExtra("imageposi", -1));
        assertEquals(Arrays.asList(IMAGES), intent.getStringArrayListExtra("image1"));
        assertEquals(Arrays.asList("1", "2", "3", "4"), intent.getStringArrayListExtra("id1"));
    }

    @Test
    public void refreshLoadsTheGridAgainWithoutDoubling() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recy);
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null));
        RecyclerView.Adapter first = grid.getAdapter();
        Host.refresh(main.findViewById(R.id.swipe));
        assertTrue(Host.waitFor(() -> grid.getAdapter() != first));
        // A new adapter object that still has 4 items, not 8, shows the refresh rebuilt the list
        // instead of appending to it.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void serverDownToastsCheckInternet() throws Exception {
        // This points the server property at a closed port, so the request fails before any data
        // arrives.
        Host.serverDown();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.waitFor(() -> "Check Internet Connection!!".equals(ShadowToast.getTextOfLatestToast())));
    }
}
