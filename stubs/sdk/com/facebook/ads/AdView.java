/* Stand-in for the Audience Network SDK (no registry here serves it): never loads, shows nothing. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // No banner ever loads, so it takes no room.
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
