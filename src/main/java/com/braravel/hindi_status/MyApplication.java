package com.braravel.hindi_status;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * The application named in the manifest: keeps its instance for ConnectivityReceiver and hands the
 * current screen's listener on to it.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the receiver is registered, since isConnected reads it; getInstance returns
        // null until this line runs.
        mInstance = this;
        // A receiver in the manifest gets no connectivity changes from API 24 on, so it is
        // registered here.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Replaces the listener for every receiver instance, so only the latest screen hears of
     * changes.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /** Base URL of the backend; the system property "server" (host[:port]) points it elsewhere. */
    static String server() {
        return "http://" + System.getProperty("server", "203.0.113.10");
    }
}
