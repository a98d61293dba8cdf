package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

// rewrite the records of a category after one was deleted in Detail
public class Add1 extends AppCompatActivity {
    ArrayList mylist=new ArrayList();
    ArrayList link=new ArrayList();
    ArrayList cat2=new ArrayList();
    ArrayList date=new ArrayList();
    private DatabaseReference mDatabase ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add1);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // recive Extra
        mylist=getIntent().getStringArrayListExtra("mylist");
        cat2=getIntent().getStringArrayListExtra("cat2");
        date=getIntent().getStringArrayListExtra("date");
        link=getIntent().getStringArrayListExtra("link");
        // mylist, link and date are index-aligned: position i holds title, link and date of one
        // record, rewritten under key i+1, so index 0 becomes "1".
        String cat=getIntent().getStringExtra("cat");
        // remove all records of the category
        mDatabase.child("Record").child(cat).removeValue();
        // write the remaining records again
        for (int i=mylist.size()-1; i>=0;i--){
            // create key val
            String  key = ""+(i+1);
            // create info
            Info info = new Info(cat,link.get(i).toString(),date.get(i).toString(),mylist.get(i).toString());
            // save data in database
            mDatabase.child("Record").child(cat).child(key).setValue(info);

        }
        // The writes above are queued asynchronously; MainActivity is started without waiting for
        // them to finish.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

}
