package com.braravel.hindi_status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import backend.Backend;

/**
 * The host's part for the tests and the start: the stand-in backend on 127.0.0.1 with the "server"
 * setting pointed at it, PicassoProvider created as a device does, and the main looper run while
 * Volley, Picasso and the downloader work on their own threads.
 */
final class Host {
    /**
     * Kept for the whole JVM: the first up() starts it, and later calls reuse it.
     */
    private static Backend backend;

    static void up() throws IOException {
        if (backend == null) {
            backend = new Backend();
        }
        // Set on every call, since serverDown may have pointed it elsewhere.
        System.setProperty("server", backend.address());
        // Picasso.get() takes its context from this provider, so it is created before any load.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
    }

    /** Points the setting at a port where no server listens. */
    static void serverDown() throws IOException {
        Backend gone = new Backend();
        // The freed port refuses connections. "server" stays pointed there until the next up().
        gone.stop();
        System.setProperty("server", gone.address());
    }

    /** Runs the main looper until done or ms have passed; tells which. */
    static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        // Wall-clock time, because Volley, Picasso and the downloader run on real threads.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idleFor runs looper tasks due within 20 ms; the sleep gives the worker threads real
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return true;
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The default bound is 20 s.
        return waitFor(done, 20000);
    }

    /** Waits until each page that Final's pager holds has its image. */
    static boolean imagesLoaded(Final fin) throws InterruptedException {
        ViewPager pager = fin.findViewById(R.id.pager);
        return waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            // An empty pager counts as not loaded, so this waits the full time when no page
            // exists.
            return pager.getChildCount() > 0;
        });
    }

    /** Lays the activity's window out on a 480x800 screen, as a device does before drawing. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Without a layout, lists and grids create no child views and getChildAt returns null.
        root.layout(0, 0, 480, 800);
    }

    /** Pulls to refresh, as the user's swipe ends. */
    static void refresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Calls the listener SwipeRefreshLayout keeps in a private field; a rename of that field
        // breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The intent inside the next chooser that a started, past others such as permission requests. */
    static Intent sent(Activity a) {
        // Consumes every started intent up to the chooser, so skipped ones are lost to later
        // checks; returns null if no chooser comes.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                return i.getParcelableExtra(Intent.EXTRA_INTENT);
            }
        }
        return null;
    }
}
