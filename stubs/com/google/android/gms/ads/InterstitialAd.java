// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads): a load always succeeds, and a
// show is logged and closed at once, as when the user closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        post(true);
    }

    /** True when an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        post(false);
    }

    private void post(final boolean load) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (load) listener.onAdLoaded();
                else listener.onAdClosed();
            }
        });
    }
}
