// Stand-in for AppNext's native ads API (com.appnext.appnextsdk.API). Ad services are not rebuilt
// here: a load gives one sponsored ad for the placement; impressions and clicks are logged.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AppnextAPI {
    private final String placementId;
    private AppnextAdListener listener;

    public interface AppnextAdListener {
        void onError(String error);

        void onAdsLoaded(ArrayList ads);
    }

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(AppnextAdRequest request) {
        final ArrayList<AppnextAd> ads = new ArrayList<>();
        ads.add(new AppnextAd("Sponsored app", "Placement " + placementId, ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdsLoaded(ads);
            }
        });
    }

    public void adImpression(AppnextAd ad) {
        Log.i("AppNext", "impression: " + ad.getAdTitle());
    }

    public void adClicked(AppnextAd ad) {
        Log.i("AppNext", "click: " + ad.getAdTitle());
    }

    public void finish() {
        listener = null;
    }
}
