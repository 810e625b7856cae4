/*
 * Gives one shared access point to Firebase Remote Config and reads named flags and a version
 * number from it. getInstance() creates the manager and the Remote Config instance together on
 * first use, and initialize() then sets default settings and the XML defaults. Each getter returns
 * the value from whichever config is currently active, or the XML default for that key.
 */
package com.lanvoria.jioapps.config;

import com.lanvoria.jioapps.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private static FirebaseRemoteConfig firebaseConfig;

    public static RemoteConfigManager getInstance() {
        // Both statics are set together here, so after the first call every later call returns the
        // same manager.
        if (instance == null && firebaseConfig == null) {
            instance = new RemoteConfigManager();
            firebaseConfig = FirebaseRemoteConfig.getInstance();
        }

        return instance;
    }

    /**
     * Call this once before reading flags, so that keys with no active remote value read from
     * R.xml.remote_config.
     */
    public void initialize() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseConfig.setConfigSettings(configSettings);
        firebaseConfig.setDefaults(R.xml.remote_config);
    }

    public boolean isAdmobInterEnabled() {
        return firebaseConfig.getBoolean("admob_inter");
    }

    public long getVersionCode() {
        return firebaseConfig.getLong("version_code");
    }

    public boolean isAppNextNotifyEnabled() {
        return firebaseConfig.getBoolean("app_next_notify");
    }

    public boolean isAdmobExitEnabled() {
        return firebaseConfig.getBoolean("admob_exit");
    }

    public boolean isAppNextExitEnabled() {
        return firebaseConfig.getBoolean("app_next_exit");
    }

    public boolean isStartappExitEnabled() {
        return firebaseConfig.getBoolean("startapp_exit");
    }
}
