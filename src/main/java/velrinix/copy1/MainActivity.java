/*
 * Shows a two-level browser over the Firebase Realtime Database. The first level is the category
 * names under Catlist; the second is the records under Record/<category>, and tapping a record
 * opens Detail. Each load is a single-value read: it shows a progress dialog, fills an
 * ArrayAdapter in the callback and dismisses the dialog. The add button and the two menu items
 * read Catlist again, pass the names (headed by "select") to Add or Delcat, and finish this
 * activity. Back from the records screen restarts MainActivity, guided by chk.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Root reference of the default database, set in onCreate before showCategories runs; every
     * read in this class goes through it.
     */
    private DatabaseReference mDatabase;

    FloatingActionButton fab;

    ListView lv;
    /**
     * Shared progress dialog. Each load replaces it with a new one, and each callback dismisses
     * whichever dialog the field holds at that moment.
     */
    ProgressDialog pro;
    /**
     * 0 while categories are shown, 1 once showRecords() has switched to a category's records;
     * onBackPressed reads it.
     */
    int chk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is shown as a long toast instead of ending the activity.
        try {
            setContentView(R.layout.activity_main);

            mDatabase = FirebaseDatabase.getInstance().getReference();
            fab = findViewById(R.id.fab);
            lv = findViewById(R.id.lv);
            // chk starts at 0, so back on the first screen just finishes the activity.
            chk=0;

            showCategories();

            // getFileStreamPath resolves filename1.txt in the app's private files directory. On
            // every onCreate the FileWriter creates or truncates it and writes a fixed string.
            File file = getFileStreamPath("filename1.txt");
            try {

                FileWriter fw = new FileWriter(file);
                fw.write("jdfa");
                fw.close();
            } catch (IOException exp) {
                exp.printStackTrace();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void showCategories()
    {

        // The last argument makes the dialog non-cancelable, so it stays up until a callback
        // dismisses it.
        pro = ProgressDialog.show(MainActivity.this, "wait", " ", false);
        final ArrayList mylist = new ArrayList();
        // The adapter wraps mylist, so adapter.add also appends to mylist, and the click handler
        // can look up a name by position in mylist.
        final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.activity_main2,mylist);
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for(DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                  // Children without a catagory field are skipped, so row positions count only
                  // named categories; for example, three children where the second lacks catagory
                  // give two rows.
                  if(snapshot.child("catagory").exists()) {
                      adapter.add(snapshot.child("catagory").getValue().toString());
                    }
                }
                lv.setAdapter(adapter);
                pro.dismiss();
                // The click handler is attached only once the data has arrived.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The tapped category name becomes the child key under Record that
                        // showRecords reads.
                        showRecords(mylist.get(position).toString());
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Replaces the category list with the records under Record/<category>; setting chk to 1 makes
     * back return to the categories.
     */
    public void showRecords(String category) {
        chk=1;
        pro = ProgressDialog.show(MainActivity.this, "wait", " ", false);
        // mylist backs the adapter. link, cat, date and mylist2 gather fields in database order,
        // and link1, cat1 and date1 receive the reversed copies that line up with the adapter
        // rows.
        final ArrayList mylist = new ArrayList();
        final ArrayList link = new ArrayList();
        final ArrayList cat = new ArrayList();
        final ArrayList date = new ArrayList();

        final ArrayList mylist2 = new ArrayList();
        final ArrayList link1 = new ArrayList();
        final ArrayList cat1 = new ArrayList();
        final ArrayList date1 = new ArrayList();


        final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.activity_main2,mylist);

        mDatabase.child("Record").child(category).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for(DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    // Only children with a link count; for them title, catagory and date are read
                    // too, which keeps the four lists the same length and index-aligned.
                    if(snapshot.child("link").exists()) {
                        mylist2.add(snapshot.child("title").getValue().toString());
                        link.add(snapshot.child("link").getValue().toString());
                        cat.add(snapshot.child("catagory").getValue().toString());
                        date.add(snapshot.child("date").getValue().toString());
                    }
                }


                // newest records first
                for(int i=mylist2.size()-1;i>=0;i--)
                {
                    // Walking from the last index down, records A, B, C read in that order become
                    // rows C, B, A, and index 0 of link1, cat1 and date1 holds C's values,
                    // matching row 0.
                    adapter.add(mylist2.get(i).toString());
                    link1.add(link.get(i).toString());
                    cat1.add(cat.get(i).toString());
                    date1.add(date.get(i).toString());
                }
                // Setting a new adapter replaces the category rows in the same ListView.
                lv.setAdapter(adapter);

                // Replaces the category click handler, so taps on this screen open records
                // instead.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The title comes from the adapter's list and the other extras from the
                        // reversed lists, all at the same position.
                        Intent in1=new Intent(getApplicationContext(),Detail.class);
                        in1.putExtra("title",mylist.get(position).toString());
                        in1.putExtra("cat",cat1.get(position).toString());
                        in1.putExtra("date",date1.get(position).toString());
                        in1.putExtra("link",link1.get(position).toString());
                        startActivity(in1);
                        // finish() removes this activity, so back from Detail does not return to
                        // this list.
                        finish();
                    }
                });
                // The dialog is dismissed only after the rows and the click handler are in place.
                pro.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a failed read the dialog is dismissed and the database message is shown; the
                // list keeps what it showed before.
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }




    /**
     * Reads Catlist once and starts Add with the category names as the "list" extra, then finishes
     * this activity.
     */
    public void add(View view) {


        pro = ProgressDialog.show(MainActivity.this, "wait", " ", false);

        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                final ArrayList list = new ArrayList();

                // "select" sits at index 0, so real categories start at index 1 in the list passed
                // on.
                list.add("select");
                for(DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    if(snapshot.child("catagory").exists()) {
                       list.add(snapshot.child("catagory").getValue().toString());
                    }
                }

                Intent i=new Intent(MainActivity.this,Add.class);
                // ArrayList is Serializable, so it travels as a serializable extra.
                i.putExtra("list",list);
                startActivity(i);
                finish();
                pro.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // addcat opens Addcat directly, without a database read.
        if (id == R.id.addcat) {
            Intent in=new Intent(this,Addcat.class);
            startActivity(in);
            finish();
        }

        // delcat does the same Catlist read as add(View) but hands the list to Delcat.
        if (id == R.id.delcat) {




           pro = ProgressDialog.show(MainActivity.this, "wait", " ", false);

            mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    final ArrayList list = new ArrayList();

                    list.add("select");
                    for(DataSnapshot snapshot : dataSnapshot.getChildren())
                    {
                        if(snapshot.child("catagory").exists()) {
                            list.add(snapshot.child("catagory").getValue().toString());
                        }
                    }

                    Intent i=new Intent(MainActivity.this,Delcat.class);
                    i.putExtra("list",list);
                    startActivity(i);
                    finish();
                    pro.dismiss();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    pro.dismiss();
                    Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // On the records screen, back starts a fresh MainActivity, whose onCreate reloads the
        // categories, and finishes this instance; elsewhere back just finishes.
        if(chk==1) {
            startActivity(new Intent(this, MainActivity.class));
            chk=0;
            finish();
        }
        else {
            finish();
        }

    }

}
