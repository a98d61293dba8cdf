/* Stand-in for the Firebase Realtime Database's listener interface, as the app implements it. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
