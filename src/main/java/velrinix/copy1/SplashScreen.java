/*
 * Reads the whole database once and builds three string lists that Home receives as extras. cat
 * holds the catagory field of each Catlist child. link and name get one entry per Record child,
 * holding the link and title of the last record in that category that has a link. Home is started
 * only from the read's callback, and SplashScreen then finishes so back does not return to it.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Launcher, and where every notification tap lands: starts MyService, then opens Home with the
 * categories and the last link and title of each category.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // watch temp for new links
        startService(new Intent(this, MyService.class));
        // One read of the root fetches Catlist and Record together, so both lists come from the
        // same moment of the data.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList cat = new ArrayList();
                ArrayList link = new ArrayList();
                ArrayList name = new ArrayList();
                for (DataSnapshot postSnapshot : dataSnapshot.child("Catlist").getChildren()) {
                    if (postSnapshot.child("catagory").exists()) {
                        cat.add(postSnapshot.child("catagory").getValue().toString());
                    }
                }
                // Children come in key order, so index i of link and index i of name describe the
                // same Record category.
                for (DataSnapshot postSnapshot1 : dataSnapshot.child("Record").getChildren()) {
                    String t = "";
                    String lin = "";
                    for (DataSnapshot postSnapshot : postSnapshot1.getChildren()) {
                        // Later children overwrite t and lin, so the last record with a link wins.
                        // With keys 1..11 that is t11, because integer keys sort numerically. A
                        // category whose records all lack a link still adds two empty strings.
                        if (postSnapshot.child("link").exists()) {
                            t = postSnapshot.child("title").getValue().toString();
                            lin = postSnapshot.child("link").getValue().toString();
                        }
                    }
                    // Adding exactly one entry to each list per category keeps link and name the
                    // same length.
                    link.add(lin);name.add(t);
                }
                Intent i = new Intent(SplashScreen.this, Home.class);
                i.putExtra("cat", cat);
                i.putExtra("link", link);
                i.putExtra("name", name);
                startActivity(i);
                // Finishing removes the splash from the back stack, so back from Home leaves the
                // app.
                finish();
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}
