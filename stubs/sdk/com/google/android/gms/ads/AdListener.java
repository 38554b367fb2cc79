/* Stand-in for the AdMob SDK (no registry here serves it): never loads, shows nothing. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
