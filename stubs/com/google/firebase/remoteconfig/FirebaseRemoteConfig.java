// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): defaults from the XML
// resource, and a fetch that plays the server from the JSON file named by the system property
// "firebase.remoteconfig.file" (no property: no server, the fetch fails).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void reset() {
        defaults.clear();
        fetched.clear();
        activated.clear();
    }

    /**
     * The settings are ignored here; Remote Config applies them.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads a defaultsMap XML resource: entry elements with a key and a value. */
    public void setDefaults(int resourceId) {
        try {
            XmlResourceParser parser = FirebaseApp.getContext().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
            parser.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the defaults resource", e);
        }
    }

    /** The value as a boolean: activated, else default, else false. */
    public boolean getBoolean(String key) {
        // Only "true" in any case counts here; Remote Config also takes values such as "1", "yes"
        // and "on".
        return Boolean.parseBoolean(value(key));
    }

    /** The value as a long: activated, else default, else 0. */
    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Task<Void> fetch() {
        String path = System.getProperty("firebase.remoteconfig.file");
        if (path == null) return new Task<>(false);
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            fetched.clear();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            return new Task<>(true);
        } catch (Exception e) {
            return new Task<>(false);
        }
    }

    /** Activates the fetched values. */
    public boolean activateFetched() {
        activated.clear();
        activated.putAll(fetched);
        return !fetched.isEmpty();
    }

    private String value(String key) {
        if (activated.containsKey(key)) return activated.get(key);
        return defaults.get(key);
    }
}
