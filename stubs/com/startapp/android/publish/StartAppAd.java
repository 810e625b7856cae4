// Stand-in for StartApp's StartAppAd (com.startapp.android.publish). Ad services are not rebuilt
// here: a load always succeeds, and shows are logged.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    private boolean loaded;

    public enum AdMode {
        OFFERWALL
    }

    /** Does not touch the context, so it can be built before an activity's onCreate. */
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
        Log.i("StartApp", "back ad shown");
    }

    public void loadAd(AdMode mode) {
        loaded = true;
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean showAd() {
        if (!loaded) return false;
        loaded = false;
        Log.i("StartApp", "offerwall shown");
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("startapp_loaded", loaded);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        loaded = savedInstanceState.getBoolean("startapp_loaded");
    }
}
