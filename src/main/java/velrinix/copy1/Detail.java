package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Shows one record passed in by extras, and deletes it by rewriting its whole category without it.
 */
public class Detail extends AppCompatActivity {
    TextView det;
    String date1 ;
    String title ;
    String cat ;
    String link1;
    String number;
    private DatabaseReference mDatabase ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // get extra 
        title= getIntent().getStringExtra("title");
        cat=getIntent().getStringExtra("cat");
        link1 = getIntent().getStringExtra("link");
        date1 = getIntent().getStringExtra("date");
        // display info
        det=findViewById(R.id.det);
        det.setText("Category:\n   " + cat);
        det.append("\nTitle:\n   " + title);
        det.append("\nlink:\n   " +link1);
        det.append("\nDate:\n   " +date1);
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }
  // get links of the same category except this one, then write them again in Add1
    public void rewriteWithoutRecord(){
        // Matching is by title only, so every record in the category with this title is dropped,
        // including duplicates.
        mDatabase.child("Record").child(cat).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList mylist=new ArrayList();
                ArrayList    link=new ArrayList();
                ArrayList cat2=new ArrayList();
                ArrayList date=new ArrayList();
                // untile last child read data
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    // Children without a "link" are skipped and so are not carried into the
                    // rewrite.
                    if (postSnapshot. child("link").exists())  {
                        // if title not same add in list
                      if (! title.equals(postSnapshot .child("title").getValue().toString()) ) {
                          mylist .add(postSnapshot .child("title").getValue().toString());
                          link .add(postSnapshot .child("link").getValue().toString());
                          cat2 .add(postSnapshot .child("catagory").getValue().toString());
                          date.add(postSnapshot .child("date").getValue().toString());
                      }  }}
                //use intent to write data exept the one with the same title
                Intent i =new Intent(getApplicationContext(),Add1.class);
                // The surviving records keep the order the snapshot returned them in; Add1
                // rewrites them as keys 1..n in that order.
                i.putExtra("mylist",mylist);
                i.putExtra("cat2",cat2);
                i.putExtra("cat",cat);
                i.putExtra("date",date);
                i.putExtra("link",link);
                startActivity(i) ;
                // Finishes before Add1 runs, so back from there never lands on the deleted record.
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });



    }


    /**
     * Button handler; the delete itself happens in rewriteWithoutRecord's callback once the
     * category has been read.
     */
    public void delete (View View){
       // delet one elemnt
        rewriteWithoutRecord();

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
