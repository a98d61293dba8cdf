/*
 * Lets the user pick a category from the list passed in the "list" extra and store a new link
 * record under it in Firebase. onCreate binds the spinner and fills it through show, and
 * onItemSelected keeps the chosen entry in item for save to read. save checks the four inputs,
 * reads the chosen category once to count its records, writes a new Info under
 * Record/<category>/<count+1>, copies the same Info to temp, and returns to MainActivity.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Add extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    DatabaseReference mDatabase ;
    Spinner spinner;
    /**
     * Text of the spinner entry last selected; it is null until onItemSelected has run once.
     */
    String item;
    /**
     * Spinner entries taken from the intent; show hands this list to the adapter.
     */
    ArrayList list;
    /**
     * Progress dialog kept open while the category is read; each callback of that read dismisses
     * it.
     */
    ProgressDialog pro  ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        //get FireBase instance
        mDatabase = FirebaseDatabase.getInstance().getReference();
        spinner = findViewById(R.id.cat);
        spinner.setOnItemSelectedListener(this);
        // recive intent from other activity
        list=getIntent().getStringArrayListExtra("list");
        // show needs both spinner and list to be set, so it runs after them.
        show();

    }

private void show(){
    // display list item in spinner
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(dataAdapter);

}
    /**
     * The View argument is not read; all input comes from the three EditText fields and item.
     */
    public void save(View View ){
        // get info from user
        EditText e=findViewById(R.id.link);
        String link = e.getText().toString();
        EditText e1=findViewById(R.id.date);
        final String date = e1.getText().toString();
        EditText e2=findViewById(R.id.title);
        final String title = e2.getText().toString();

        // check if empty info display toast
        if( item.length()==0 ||link.length()==0 || date.length()==0 || title.length()==0 || item.equals("select")){
            // Nothing is written in this branch, and the activity stays open so the user can
            // complete the fields.
            Toast.makeText(getApplicationContext(), "Enter all info", Toast.LENGTH_LONG).show();
        }
        else {
            // save info into database
            pro = ProgressDialog.show(this, "wait" , " ",  false);
            // read the records of the selected category
            mDatabase.child("Record").child(item).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // key of the new record is the record count + 1
                    String key=""+(dataSnapshot.getChildrenCount()+1) ;
                    // The key is derived from how many children the category already has: with 3
                    // records present, getChildrenCount is 3 and key is "4", so the new Info lands
                    // at Record/<item>/4.
                    Info info = new Info(item, link, date, title);
                    // save link under "Record" / category / key
                    mDatabase.child("Record").child(item).child(key).setValue(info);
                    // save last link in "temp"
                    mDatabase.child("temp").setValue(info);

                    // setValue returns before the server confirms, so the toast and navigation
                    // follow as soon as both writes are issued.
                    Toast.makeText(getApplicationContext(), "Link saved", Toast.LENGTH_LONG).show();
                    Intent i= new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                    pro.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // On a cancelled read nothing is written and the user stays on this screen to
                    // try again.
                    pro.dismiss();
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }
    // for spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing do
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity and closes this screen rather than returning to the
        // previous back-stack entry.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
