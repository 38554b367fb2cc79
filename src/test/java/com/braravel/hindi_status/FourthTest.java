/*
 * Checks Fourth, the status pager, built from an intent that carries the three-entry STATUSES
 * list, the title Dosti and a starting position. The tests cover the arrow buttons, copying and
 * sharing of the status on screen, and the switch from the offline screen to the pager when a
 * connectivity broadcast reports a network.
 */
package com.braravel.hindi_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FourthTest {
    /**
     * There are three entries, so the valid pages are 0 to 2 and the right arrow stops at 2.
     */
    static final ArrayList<String> STATUSES = new ArrayList<>(Arrays.asList("पहला", "दूसरा", "तीसरा"));

    static Fourth open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fourth.class)
                .putExtra("position", position).putExtra("title", "Dosti").putExtra("array", STATUSES);
        // setup runs the whole lifecycle so the pager has its adapter and current item before the
        // checks.
        return Robolectric.buildActivity(Fourth.class, intent).setup().get();
    }

    @Test
    public void opensAtTheTappedStatusAndTheArrowsMoveOnePage() {
        Fourth fourth = open(1);
        ViewPager pager = fourth.findViewById(R.id.page1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        fourth.findViewById(R.id.right).performClick();
        assertEquals(2, pager.getCurrentItem());
        // A second right press on the last page leaves the pager at 2; the left press then steps
        // back to 1.
        fourth.findViewById(R.id.right).performClick();
        assertEquals(2, pager.getCurrentItem());
        fourth.findViewById(R.id.left).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void copyAndShareTakeTheShownStatus() {
        // Opening at 2 means copy and share must take the third entry, not the first.
        Fourth fourth = open(2);
        fourth.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) fourth.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the text of the page on screen when copy was pressed.
        assertEquals("तीसरा", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied..", ShadowToast.getTextOfLatestToast());

        fourth.findViewById(R.id.share).performClick();
        // sent skips other started activities and unwraps the chooser to the text intent inside
        // it.
        Intent send = Host.sent(fourth);
        assertEquals("text/plain", send.getType());
        assertEquals("तीसरा", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineShowsTheInternetScreenUntilAConnectionComesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityReceiver.isConnected return false, so Fourth
        // opens without page1 in its layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fourth fourth = open(0);
        assertNull(fourth.findViewById(R.id.page1));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast reaches the receiver MyApplication registered; idling the main looper
        // delivers it, and the receiver then reports true to the listener.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(fourth.getMainLooper()).idle();
        ViewPager pager = fourth.findViewById(R.id.page1);
        // page1 exists now and pages all three statuses, so the pager was built from the same
        // intent data.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
