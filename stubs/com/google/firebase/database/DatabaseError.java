// Stand-in for the Realtime Database's DatabaseError (com.google.firebase.database).
package com.google.firebase.database;

public class DatabaseError {
}
