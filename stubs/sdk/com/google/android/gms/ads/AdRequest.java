/* Stand-in for the AdMob SDK (no registry here serves it): never loads, shows nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
