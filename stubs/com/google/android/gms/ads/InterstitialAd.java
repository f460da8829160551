// Stand-in for the Google Mobile Ads library: ad services are not rebuilt, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Empty here; the library shows the loaded ad full screen.
     */
    public void show() {
    }

    public boolean isLoaded() {
        return false;
    }
}
