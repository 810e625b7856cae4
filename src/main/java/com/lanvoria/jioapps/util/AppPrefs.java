package com.lanvoria.jioapps.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the launch count behind the resume interstitial and the tracking
 * switch.
 */
public class AppPrefs {
    private static final AppPrefs instance = new AppPrefs();
    private SharedPreferences prefs;

    /**
     * Must run before any getter or setter; until then prefs is null and every call throws
     * NullPointerException.
     */
    public static void init(Context context) {
        instance.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public int getLaunchCount() {
        // Reads 0 on a fresh install.
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }

    /** On unless it was set off. */
    public boolean isTrackingEnabled() {
        return prefs.getBoolean("tracking_enabled", true);
    }
}
