/*
 * Activity that adds one category. save reads the name field and refuses an empty one with a
 * toast. Otherwise it writes an Info built from the name under Catlist/<name>, starts MainActivity
 * and finishes itself. Back also goes to MainActivity rather than to whatever screen is below.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

// add a category
public class Addcat extends AppCompatActivity {
    private DatabaseReference mDatabase ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcat);
        //get firebase instance
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Writes the name under "Catlist", keyed by the name itself as Delcat expects.
     */
    public void save(View View ){
        EditText e=findViewById(R.id.name);
        String name = e.getText().toString();
        if (name.length()==0)
            Toast.makeText(getApplicationContext(), "Enter all info", Toast.LENGTH_LONG).show();
        else {
            // The name is also the key, so saving a name already in Catlist overwrites that node
            // instead of adding a second one.
            mDatabase.child("Catlist").child(name).setValue(new Info(name));
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity explicitly and then finishes this screen, so nothing is saved
        // on the way out.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
