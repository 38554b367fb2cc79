/*
 * Turns each connectivity broadcast into one boolean for a single static listener, which
 * MyApplication sets. isConnected reads the active network through the application instance, so
 * MyApplication.onCreate must have run first.
 */
package com.braravel.hindi_status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener that MyApplication holds whether the device is connected, on every
 * connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * This is shared by every receiver instance, so only the listener set last is called, and
     * while it is null onReceive does nothing.
     */
    static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, as when the device is offline, this reports false instead of
        // failing.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
