// Stand-in for the Realtime Database's ChildEventListener (com.google.firebase.database).
package com.google.firebase.database;

public interface ChildEventListener {
    /** A child was added. */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    /** A child changed. */
    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /** A child moved. */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
