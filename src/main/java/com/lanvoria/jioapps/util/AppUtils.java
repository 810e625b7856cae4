/*
 * Static helpers used by screens: reading this package's version code, starting view and share
 * intents, checking connectivity, and logging screen views. Ad placement depends only on the
 * connectivity check. The Play Store opener falls back to the web page when no app handles the
 * store scheme. trackActivity reads AppPrefs, so AppPrefs.init must have run first, as the
 * application's onCreate does.
 */
package com.lanvoria.jioapps.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.lanvoria.jioapps.R;

public class AppUtils {
    private static final String PLAY_STORE_WEB = "https://play.google.com/store/apps/details?id=";

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 instead of throwing when the package manager cannot find this package.
            return 0;
        }
    }

    public static void openUrl(Context context, String url) {
        // Nothing is caught here, so an ActivityNotFoundException for a URL no app can view goes
        // to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the package's page in the Play Store app, or on the web when no app takes it. */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed app handles the store scheme.
            openUrl(context, PLAY_STORE_WEB + packageName);
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space, and the web details address ending in id= plus
        // this app's own package name.
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.app_name) + " " + PLAY_STORE_WEB + context.getPackageName());
        // The chooser intent wraps the send intent, which tests read back from its EXTRA_INTENT
        // extra.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which is how TopFragmentTest makes the
        // device offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are placed only when they can be loaded. */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /** Records a screen view; with no analytics host, a log line. */
    public static void trackActivity(Activity activity) {
        // The preference is read on every call, so switching it off takes effect at the next
        // tracked screen.
        if (AppPrefs.getInstance().isTrackingEnabled()) {
            Log.i("AppUtils", "screen view: " + activity.getClass().getSimpleName());
        }
    }
}
