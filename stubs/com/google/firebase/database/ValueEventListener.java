// Stand-in for Realtime Database's ValueEventListener: hears a node's value or a cancelled read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
