// Stand-in for the Realtime Database's DatabaseReference (com.google.firebase.database): reads and
// listens to a node of the stand-in's tree; setValue and removeValue play the server's side.
// Events come on the main thread, posted.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Fires only added, changed and removed events; unlike the real SDK, it never calls onChildMoved
 * or onCancelled.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static class Registration {
        final String path;
        final ChildEventListener listener;

        Registration(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path + "/" + child);
    }

    /** Sends each existing child as added, then later changes. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        database.registrations.add(registration);
        dispatch(registration, null, get(path));
        return listener;
    }

    /** Stops a child listener. */
    public void removeEventListener(ChildEventListener listener) {
        for (Registration registration : new ArrayList<>(database.registrations)) {
            if (registration.listener == listener) database.registrations.remove(registration);
        }
    }

    /** One onDataChange with the node as it is now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(key(), copy(get(path)));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    public void setValue(Object value) {
        try {
            // FirebaseDatabase.tree turns maps, JSON and numbers into tree form but stores any
            // other object as it is, unlike the real SDK, which writes a plain class's public
            // fields and getters as child nodes.
            write(FirebaseDatabase.tree(value));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void removeValue() {
        write(null);
    }

    private void write(Object value) {
        ArrayList<Registration> registrations = new ArrayList<>(database.registrations);
        ArrayList<Object> before = new ArrayList<>();
        for (Registration registration : registrations) before.add(copy(get(registration.path)));

        String[] segments = path.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < segments.length - 1; i++) {
            Object child = node.get(segments[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(segments[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) node.remove(segments[segments.length - 1]);
        else node.put(segments[segments.length - 1], value);

        for (int i = 0; i < registrations.size(); i++) {
            dispatch(registrations.get(i), before.get(i), get(registrations.get(i).path));
        }
    }

    /** Posts the child events that turn the node's old value into its new one. */
    private void dispatch(final Registration registration, Object oldValue, Object newValue) {
        Map<String, Object> oldChildren = children(oldValue);
        Map<String, Object> newChildren = children(newValue);
        String previous = null;
        // Children arrive in TreeMap string order, so key "10" comes before "2", unlike the real
        // database, which puts integer-like keys first in numeric order.
        for (final Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), copy(entry.getValue()));
            if (!oldChildren.containsKey(entry.getKey())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!Objects.equals(oldChildren.get(entry.getKey()), entry.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = entry.getKey();
        }
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (newChildren.containsKey(entry.getKey())) continue;
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            post(registration, new Runnable() {
                @Override
                public void run() {
                    registration.listener.onChildRemoved(snapshot);
                }
            });
        }
    }

    private void post(final Registration registration, final Runnable event) {
        post(new Runnable() {
            @Override
            public void run() {
                // A listener stopped before the event arrives no longer gets it.
                if (database.registrations.contains(registration)) event.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private String key() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Object get(String path) {
        Object node = database.root;
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    private static Map<String, Object> children(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new TreeMap<String, Object>();
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
