package com.lanvoria.jioapps;

import android.app.Application;

import com.lanvoria.jioapps.config.RemoteConfigManager;
import com.lanvoria.jioapps.util.AppPrefs;
import com.google.firebase.FirebaseApp;

import io.realm.Realm;

/**
 * Starts what the activities take as given: the Realm store, Firebase, the app's preferences and
 * the remote config defaults.
 */
public class JioAppsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before any activity starts, so activities may open Realm, Firebase and the prefs
        // without their own setup.
        Realm.init(this);
        FirebaseApp.initializeApp(this);
        AppPrefs.init(this);
        RemoteConfigManager.getInstance().initialize();
    }
}
