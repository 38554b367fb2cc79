/*
 * Drives Final under Robolectric against the backend Host starts, pressing the download, share,
 * menu_wp and wallpaper buttons. Each test builds Final from an intent shaped like the one the
 * Recent grid sends and presses a button. It then runs the main looper through Host.waitFor until
 * a toast, a written file or a sent intent shows the background work has finished. Files land in
 * the HindiStatus folder of external storage or under the cache's images folder.
 */
package com.braravel.hindi_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalTest {
    /**
     * This is where the download, menu_wp and wallpaper paths write, so the checks list or look up
     * files here.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "HindiStatus");

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the server property and Picasso point at the local backend
        // before Final sends any request.
        Host.up();
    }

    /**
     * Final as adapter2 starts it, on image pos of names. Picasso's memory cache outlives a test, so
     * a test that presses before an image loads opens one that no other test loads.
     */
    static ActivityController<Final> build(int pos, String... names) {
        // imageposi picks the starting page; id1 always holds two entries, whatever the number of
        // names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Final.class).putExtra("imageposi", pos)
                .putExtra("image1", new ArrayList<>(Arrays.asList(names)))
                .putExtra("id1", new ArrayList<>(Arrays.asList("1", "2")));
        return Robolectric.buildActivity(Final.class, intent);
    }

    static Final open(int pos, String... names) {
        // setup runs create, start and resume and makes the activity visible, so the pages exist;
        // tests that must press before any image loads call build and create instead.
        return build(pos, names).setup().get();
    }

    @Test
    public void downloadBeforeTheImageLoadsSavesItOnceItLoads() throws Exception {
        // Only create has run, so the pager has made no pages and nothing has loaded when download
        // is pressed.
        ActivityController<Final> controller = build(0, "night.jpg", "rose.jpg", "sea.jpg").create();
        Final fin = controller.get();
        fin.findViewById(R.id.menu_download).performClick();
        // The first press only shows this toast; the save comes later, once the image arrives,
        // which the next wait checks.
        assertEquals("Wait for Loading Image..", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast())));
        // The pattern is HindiStatus, then eight digits, an underscore, six digits and .jpg;
        // exactly one match shows that the single press saved a single file.
        File[] saved = folder.listFiles((dir, name) -> name.matches("HindiStatus\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // On a page whose image has not come yet, the last page's image is not saved in its place.
        controller.start().resume().visible();
        // With the pager at 0 it holds pages 0 and 1, so this waits for those two images while
        // page 2 has not been created yet.
        assertTrue(Host.imagesLoaded(fin));
        ((ViewPager) fin.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving to page 2 creates its page only now, so its image is still loading and the press
        // must wait instead of saving another page's image.
        fin.findViewById(R.id.menu_download).performClick();
        assertEquals("Wait for Loading Image..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndWhatsAppSendTheWrittenImage() throws Exception {
        Final fin = build(0, "sunrise.jpg").create().get();
        fin.findViewById(R.id.menu_share).performClick();
        assertEquals("Wait for Loading Image..", ShadowToast.getTextOfLatestToast());
        // The share path writes cache/images/shared_image.png; a length above zero shows the write
        // finished before the chooser intent is read.
        assertTrue(Host.waitFor(() -> new File(fin.getCacheDir(), "images/shared_image.png").length() > 0));
        Intent send = Host.sent(fin);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the file provider's form of that cache path, under authority
        // com.braravel.hindi_status.fileprovider and the images segment.
        assertEquals("content://com.braravel.hindi_status.fileprovider/images/shared_image.png", uri.toString());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The image is already loaded by now, so the test reads the sent intent at once, with no
        // looper wait.
        fin.findViewById(R.id.menu_wp).performClick();
        send = Host.sent(fin);
        // Unlike share, this intent is addressed to one package and typed as JPEG.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/jpeg", send.getType());
        uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.braravel.hindi_status.fileprovider/HindiStatus/temporary_file.jpg", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // This route writes its JPEG into the HindiStatus folder, not into the cache.
        assertTrue(new File(folder, "temporary_file.jpg").length() > 0);
    }

    @Test
    public void wallpaperIsSetFromTheDownloadedFile() throws Exception {
        // open gives a fully set-up activity, so the page for rose.jpg exists before the press.
        Final fin = open(0, "rose.jpg");
        WallpaperManager wallpaper = WallpaperManager.getInstance(fin);
        fin.findViewById(R.id.menu_serwal).performClick();
        assertTrue(Host.waitFor(() -> "Wallpaper Set".equals(ShadowToast.getTextOfLatestToast())));
        // The wallpaper path first saves the image under its own name in the HindiStatus folder.
        assertTrue(new File(folder, "rose.jpg").length() > 0);
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aMissingImageSetsNoWallpaper() throws Exception {
        Final fin = open(0, "missing.jpg");
        fin.findViewById(R.id.menu_serwal).performClick();
        // The 2000 ms limit makes this wait give up early instead of spending the default 20000 ms
        // on a toast that should not come.
        assertFalse(Host.waitFor(() -> "Wallpaper Set".equals(ShadowToast.getTextOfLatestToast()), 2000));
        // A fetch that fails leaves neither a saved file nor a system wallpaper behind.
        assertFalse(new File(folder, "missing.jpg").exists());
        assertNull(shadowOf(WallpaperManager.getInstance(fin)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
