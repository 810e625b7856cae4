// Stand-in for the Firebase Realtime Database (com.google.firebase.database): plays the server
// from an in-memory tree, loaded at each start from the JSON file named by the system property
// "firebase.database.file", else stubs/database.json.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final Map<String, Object> root = new TreeMap<>();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * The path is kept as given: unlike the real SDK, a leading or doubled slash is not trimmed
     * and becomes an empty-named segment.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Has no counterpart in the real SDK: it drops all data and listeners and reloads the file.
     */
    public void reset() {
        root.clear();
        registrations.clear();
        File file = new File(System.getProperty("firebase.database.file", "stubs/database.json"));
        if (!file.isFile()) return;
        try {
            root.putAll((Map<String, Object>) tree(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    /** Turns JSON or plain Java values into the tree's form: sorted maps, strings, numbers, booleans. */
    static Object tree(Object value) throws Exception {
        if (value == null || value == JSONObject.NULL) return null;
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = tree(json.get(key));
                if (child != null) map.put(key, child);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                Object child = tree(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = tree(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else {
            return value;
        }
        return map.isEmpty() ? null : map;
    }
}
