// Stand-in for FirebaseApp (com.google.firebase): keeps the app's context and starts the
// Realtime Database and Remote Config stand-ins afresh.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseApp {
    private static Context context;

    public static FirebaseApp initializeApp(Context appContext) {
        context = appContext.getApplicationContext();
        FirebaseDatabase.getInstance().reset();
        FirebaseRemoteConfig.getInstance().reset();
        return new FirebaseApp();
    }

    public static Context getContext() {
        return context;
    }
}
