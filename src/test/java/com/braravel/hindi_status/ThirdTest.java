/*
 * Checks Third, the category screen: it is reached from MainActivity's category list, fetches the
 * category's statuses from Host's backend and lists them beside the category picture. It also
 * checks that a refresh and a row tap hand the list on to Fourth, and that a failed fetch closes
 * the progress dialog and leaves the list empty.
 */
package com.braravel.hindi_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdTest {
    /**
     * These are the two statuses the backend returns for category 6, in the order it sends them.
     */
    static final String[] DOSTI = {"सच्चा दोस्त हर मुश्किल में साथ देता है।", "दोस्ती का रिश्ता सबसे अनमोल है।"};

    @Before
    public void setUp() throws Exception {
        Host.up();
    }

    @Test
    public void categoryTapOpensThirdWithThatCategorysStatuses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tab = main.findViewById(R.id.tab);
        assertEquals(2, tab.getTabCount());
        assertEquals("Recent", tab.getTabAt(1).getText().toString());
        ListView categories = main.findViewById(android.R.id.list);
        // R.array.titles has eighteen entries, so the valid category positions are 0 to 17.
        assertEquals(18, categories.getAdapter().getCount());

        // Row 6 is the category titled Dosti, and the started intent carries that same index.
        categories.performItemClick(null, 6, 6);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Third.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("position", -1));

        Third third = Robolectric.buildActivity(Third.class, intent).setup().get();
        assertEquals("Dosti", ((TextView) third.findViewById(R.id.tool1)).getText().toString());
        ListView list = third.findViewById(R.id.list2);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        assertEquals(Arrays.asList(DOSTI), third.shayri);
        // The loading dialog must be dismissed once the list has been filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // List rows exist only after layout, so getChildAt(1) needs this call first.
        Host.layout(third);
        ImageView photo = list.getChildAt(1).findViewById(R.id.photo);
        // For category 6 every row shows R.drawable.pic7, the one drawable passed to myadapter2.
        assertEquals(R.drawable.pic7, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals(DOSTI[1], ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void refreshReloadsAndARowTapOpensFourthWithTheRowTitleAndList() throws Exception {
        // An intent with only the position extra is enough for Third to pick the category and
        // fetch.
        Third third = Robolectric.buildActivity(Third.class, new Intent().putExtra("position", 6)).setup().get();
        ListView list = third.findViewById(R.id.list2);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        ListAdapter first = list.getAdapter();
        Host.refresh(third.findViewById(R.id.swipe));
        // A different adapter object, still with two rows, shows the reload replaced the data
        // instead of adding to it.
        assertTrue(Host.waitFor(() -> list.getAdapter() != first));
        assertEquals(2, list.getAdapter().getCount());

        // Tapping row 1 gives Fourth that index as its starting page, the category title and the
        // full list.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(third).getNextStartedActivity();
        assertEquals(Fourth.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("Dosti", intent.getStringExtra("title"));
        assertEquals(Arrays.asList(DOSTI), intent.getStringArrayListExtra("array"));
    }

    @Test
    public void serverDownDismissesTheDialogAndListsNothing() throws Exception {
        // With the server down, the request fails instead of returning any statuses.
        Host.serverDown();
        Third third = Robolectric.buildActivity(Third.class, new Intent().putExtra("position", 0)).setup().get();
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // No adapter is set and shayri stays empty, so the screen shows no rows at all.
        assertNull(((ListView) third.findViewById(R.id.list2)).getAdapter());
        assertTrue(third.shayri.isEmpty());
    }
}
