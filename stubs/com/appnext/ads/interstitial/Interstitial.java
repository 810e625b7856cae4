// Stand-in for AppNext's Interstitial (com.appnext.ads.interstitial). Ad services are not rebuilt
// here: a show is logged.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private final String placementId;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    public void showAd() {
        Log.i("AppNext", "interstitial shown: " + placementId);
    }
}
