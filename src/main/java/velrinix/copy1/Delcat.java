/*
 * Deletes a category chosen from a spinner together with all of its records. onCreate fills the
 * spinner from the "list" extra through show, and onItemSelected keeps the choice in item. delete
 * removes both Catlist/<item> and Record/<item>, then returns to MainActivity. When the
 * placeholder "select" or an empty entry is chosen, it only shows a toast naming the current
 * selection.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

// delete a category
public class Delcat extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

  private DatabaseReference mDatabase ;
    Spinner spinner;
    /**
     * Text of the last selected spinner entry; it stays null until onItemSelected runs.
     */
    String item;
    ArrayList list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delcat);
        //get firebase instance
        mDatabase = FirebaseDatabase.getInstance().getReference();
        //on select one of item
        spinner = findViewById(R.id.spinner);

        spinner.setOnItemSelectedListener(this);
        // receive intent
        list=getIntent().getStringArrayListExtra("list");
        // show needs spinner and list set first, so it runs last.
        show();

    }

    private void show() {
        // display intent cont in spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

    }

    public void delete(View View ) {
        // The "select" placeholder counts as no choice, so the toast echoes it back and nothing is
        // deleted.
        if (item.length()==0 || item.equals("select"))
            Toast.makeText(this, "Selected: "+ item , Toast.LENGTH_LONG).show();
        else {
            // delet cat in firebase
            mDatabase.child("Catlist").child(item).removeValue();
            // delete all link under cat
            mDatabase.child("Record").child(item).removeValue();
            // The toast and navigation do not wait for either removeValue to complete; both
            // deletes are sent in the background.
            Toast.makeText(this, " item remove", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity and closes this screen instead of returning to the
        // previous back-stack entry.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
