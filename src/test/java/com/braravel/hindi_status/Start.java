/*
 * Walks the app screen by screen under Robolectric, building each next activity from the intent
 * the previous screen started, and prints what each screen shows instead of asserting. Without any
 * of the properties it only prints the tabs, the category titles and the recent image names. The
 * results of Host.waitFor are ignored, so a slow or failed load shows up as odd output, or as an
 * exception on a missing view, rather than a test failure.
 */
package com.braravel.hindi_status;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test; its name is outside what surefire runs by itself): runs the app under
 * Robolectric against the stand-in backend and prints its main screen. -Dcategory=N taps category N
 * and prints its statuses; with -Dstatus=M it then taps status M, the right arrow, copy and share;
 * -Dimage=K taps recent image K and each of its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Host.up comes first so every request goes to the local backend and Picasso is ready
        // before MainActivity starts loading.
        Host.up();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tab = main.findViewById(R.id.tab);
        ListView categories = main.findViewById(android.R.id.list);
        RecyclerView grid = main.findViewById(R.id.recy);
        // This waits for the Recent grid's adapter, which appears once the server list arrives.
        Host.waitFor(() -> grid.getAdapter() != null);
        System.out.println("Tabs: " + tab.getTabAt(0).getText() + " | " + tab.getTabAt(1).getText());
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.println("  " + i + ". " + categories.getItemAtPosition(i));
        }
        // The cast takes the fragment manager's second fragment to be Recent; its image1 list is
        // printed beside the grid's count.
        Recent recent = (Recent) main.getSupportFragmentManager().getFragments().get(1);
        System.out.println("Recent: " + grid.getAdapter().getItemCount() + " images " + recent.image1);

        if (System.getProperty("category") != null) {
            // Integer.getInteger reads the same property as a number; a value that is not a number
            // yields null, and unboxing it throws.
            int n = Integer.getInteger("category");
            // Passing n as both position and id runs Categories.onListItemClick as a tap on row n
            // would.
            categories.performItemClick(null, n, n);
            // Third is built from the intent Categories started, so it receives the same position
            // extra.
            Third third = Robolectric.buildActivity(Third.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ListView list = third.findViewById(R.id.list2);
            Host.waitFor(() -> list.getAdapter() != null);
            // tool1 holds the category title, printed ahead of the fetched statuses.
            System.out.println(((TextView) third.findViewById(R.id.tool1)).getText() + ": " + third.shayri);
            if (System.getProperty("status") != null) {
                int m = Integer.getInteger("status");
                // A tap on status m starts Fourth with m as its first page, along with the title
                // and the whole list.
                list.performItemClick(null, m, m);
                Fourth fourth = Robolectric.buildActivity(Fourth.class, shadowOf(third).getNextStartedActivity()).setup().get();
                ViewPager pager = fourth.findViewById(R.id.page1);
                // Indexing fourth.array by the current item prints the status the pager opened on.
                System.out.println("Shown: " + fourth.array.get(pager.getCurrentItem()));
                // On the last status the right arrow leaves the page where it is, so both lines
                // can print the same status.
                fourth.findViewById(R.id.right).performClick();
                System.out.println("Right → " + fourth.array.get(pager.getCurrentItem()));
                fourth.findViewById(R.id.copy).performClick();
                ClipboardManager clipboard = (ClipboardManager) fourth.getSystemService(Context.CLIPBOARD_SERVICE);
                System.out.println(ShadowToast.getTextOfLatestToast() + " clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
                fourth.findViewById(R.id.share).performClick();
                System.out.println("Share → " + Host.sent(fourth).getStringExtra(Intent.EXTRA_TEXT));
            }
        }

        if (System.getProperty("image") != null) {
            int k = Integer.getInteger("image");
            // The grid lives on the second tab; selecting it and laying out the window creates the
            // cells, and a k past the cells laid out finds no view holder.
            main.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
            Host.layout(main);
            grid.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.i1).performClick();
            Final fin = Robolectric.buildActivity(Final.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ViewPager pager = fin.findViewById(R.id.pager);
            // Waits for the pages the pager holds to have images, so the download press below
            // meets a loaded image.
            Host.imagesLoaded(fin);
            System.out.println("Image " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount() + " shown");
            fin.findViewById(R.id.menu_download).performClick();
            File folder = new File(Environment.getExternalStorageDirectory(), "HindiStatus");
            // The listing shows what the download wrote, such as a HindiStatus file named with
            // digits.
            System.out.println("Download: " + ShadowToast.getTextOfLatestToast() + " " + Arrays.toString(folder.list()));
            fin.findViewById(R.id.menu_share).performClick();
            System.out.println("Share → " + Host.sent(fin).getParcelableExtra(Intent.EXTRA_STREAM));
            fin.findViewById(R.id.menu_wp).performClick();
            Intent whatsApp = Host.sent(fin);
            System.out.println("WhatsApp → " + whatsApp.getPackage() + " " + whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
            // The wallpaper path saves the image under its own name, which the last listing shows
            // next to the earlier files.
            fin.findViewById(R.id.menu_serwal).performClick();
            Host.waitFor(() -> "Wallpaper Set".equals(ShadowToast.getTextOfLatestToast()));
            System.out.println("Wallpaper: " + ShadowToast.getTextOfLatestToast() + " " + Arrays.toString(folder.list()));
        }
    }
}
