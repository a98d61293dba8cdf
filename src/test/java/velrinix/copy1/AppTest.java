/*
 * Base class for the Robolectric tests. Before each test it drops the FirebaseDatabase singleton
 * by reflection, so the next getInstance builds an empty in-memory tree. It also offers helpers
 * that seed categories and records, open a screen from the intent the app sent, read one node and
 * list adapter items. Database callbacks arrive as posts to the main looper, so helpers run idle
 * after acting before anything is checked.
 */
package velrinix.copy1;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the job tests: each starts with an empty database, as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    DatabaseReference db;

    @Before
    public void emptyDatabase() throws Exception {
        // The static field instance is set back to null, so the next getInstance builds a new
        // empty tree. Without this, data from one test would still be there in the next.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = FirebaseDatabase.getInstance().getReference();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Opens a screen with the intent that the app sent for it and lets its reads arrive. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume. idle then runs the posted
        // database callbacks so its views are filled before the caller looks.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent that the activity sent last, checked to be for the given screen. */
    static Intent sent(Activity from, Class<?> screen) {
        // The test fails if the started intent names another class. If nothing was started, the
        // null intent throws instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    void category(String name) {
        // Keyed by name as Addcat does, so calling this twice with one name still leaves one
        // category.
        db.child("Catlist").child(name).setValue(new Info(name));
    }

    /** Records 1..count of a category, titled t1.., linked v1.., the last one also in temp, as Add leaves them. */
    void records(String cat, int count) {
        // Keys are the strings 1..count. With count 11 the database orders them 1, 2 .. 11 by
        // number, not 1, 10, 11, 2 as strings would. temp ends up holding the record numbered
        // count.
        for (int n = 1; n <= count; n++) db.child("Record").child(cat).child("" + n).setValue(new Info(cat, "v" + n, "d" + n, "t" + n));
        db.child("temp").setValue(new Info(cat, "v" + count, "d" + count, "t" + count));
    }

    DataSnapshot read(String... path) {
        DatabaseReference ref = db;
        for (String key : path) ref = ref.child(key);
        // A one-element array lets the anonymous listener pass its snapshot out. It stays null
        // until idle runs the posted delivery.
        final DataSnapshot[] out = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                out[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return out[0];
    }

    static List<Object> items(ListView lv) {
        Adapter adapter = lv.getAdapter();
        List<Object> items = new ArrayList<>();
        // A ListView with no adapter yet gives an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }
}
