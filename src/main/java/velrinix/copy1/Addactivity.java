/*
 * Shows the activity_addactivity layout and keeps the string passed as the "link" intent extra in
 * code, which is null when the extra is absent.
 */
package velrinix.copy1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Addactivity extends AppCompatActivity {
    String  code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addactivity);
        // get link from intent
        code= getIntent().getStringExtra("link");


    }
    private void showInterstitial() {

    }



}
