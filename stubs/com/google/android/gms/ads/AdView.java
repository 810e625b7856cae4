// Stand-in for AdMob's banner view (com.google.android.gms.ads): a plain box of the ad's size that
// is filled once loaded. Ad services are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the banner, then tells the listener set by then. */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        if (adSize != null) setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        // Always reports a load here, never onAdFailedToLoad; an AdMob load can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("AdMob", "banner impression: " + adUnitId);
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
