/*
 * Main screen: a drawer lists the categories from the "cat" extra, and a RecyclerView shows link
 * rows. onCreate starts Unity banner and interstitial ads, reads the cat, link and name extras,
 * and calls setUpDrawer, which fills the drawer and then calls showLatest to show the temp record
 * followed by the link and name extras. Tapping a drawer entry replaces the rows with that
 * category's records through showCategory. home reads the last record of each category from
 * Firebase and restarts this activity with those lists as its extras. Every row shares one
 * CustomClickListener, which shows a toast and tries to show an interstitial ad.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    RecyclerView rView;
    /**
     * categories, link and name are the intent extras; link.get(i) and name.get(i) describe one
     * row, and row holds the ItemObjects handed to the current adapter.
     */
    ArrayList categories,name,row,link;
    DatabaseReference mDatabase;
    /**
     * Filled by showLatest with the temp record; only index 0 is read.
     */
    final ArrayList link1=new ArrayList();
    final ArrayList name1=new ArrayList();
    ProgressDialog pro  ;
    ListView lv;
    DrawerLayout drawer;
    LinearLayoutManager lLayout;
    private LinearLayout unity_banner_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup ends in the catch below as a toast instead of closing the
        // screen.
        try {

            setContentView(R.layout.activity_home);
            lv=findViewById(R.id.lv);
            unity_banner_container = findViewById(R.id.unity_banner_container);

            //initialize unity ads
            UnityAds.initialize(this, AppUtil.unityGameID, AppUtil.testMode);

            //initialize unity interstitial ads
            UnityAds.initialize(this, AppUtil.unityGameID, new UnityInterstitialListener(), AppUtil.testMode);
            // The banner listener is set before displayUnityBannerAds loads a banner, so the
            // loaded view reaches the listener and is placed in the container.
            initUnityBannerAds();
            displayUnityBannerAds();
            // One listener instance is shared by every row of every adapter this activity creates.
            CustomClickListener customClickListener = new CustomClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(Home.this, "Clicked", Toast.LENGTH_SHORT).show();
                    displayUnityInterstitialAd();
                }
            };

            mDatabase = FirebaseDatabase.getInstance().getReference();
            // Read Extra from other Activity
            categories=getIntent().getStringArrayListExtra("cat");
            link=getIntent().getStringArrayListExtra("link");
            name=getIntent().getStringArrayListExtra("name");

            // setUpDrawer reads categories.size(), so a missing "cat" extra throws here and ends up
            // in the catch toast.
            setUpDrawer(customClickListener);
        }

        catch (Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage(),  Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Sets up the toolbar, the drawer and the category list, then fills the RecyclerView through
     * showLatest.
     */
    public void setUpDrawer(final CustomClickListener customClickListener) {
        // The toolbar becomes the action bar so the drawer toggle below can attach its icon to it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lLayout = new LinearLayoutManager(Home.this);

        // Create Recyclerview Layout
        rView = findViewById(R.id.recycler_view);
        rView.setLayoutManager(lLayout);

        // Drawable Layout
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        // list backs the adapter, so each adapter.add below also fills it; the click handler then
        // reads the category name from it by position.
        final  ArrayList list = new ArrayList();

        final ArrayAdapter adapter=new ArrayAdapter<String>(Home.this,R.layout.activity_main2,list);

        for (int i=0;i<categories.size();i++)
            adapter.add(categories.get(i).toString());
        lv.setAdapter(adapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(list.get(position).toString(),customClickListener);
                // The drawer closes at once; the rows change later, when showCategory's read
                // returns.
                Home.this.drawer.closeDrawer(GravityCompat.START);

            }

        });


        // The initial rows come from the extras and temp, with no read of Record here.
        showLatest(customClickListener);

    }

    /**
     * Rebuilds categories, link and name from three separate reads that may finish in any order;
     * the progress dialog is dismissed only by the "Record" read.
     */
    private void setlist(){
        pro = ProgressDialog.show(this, "wait" , " ",  false);
        // Fresh lists replace the fields, so the three callbacks below append to empty lists.
        categories=new ArrayList();
        link=new ArrayList();
        name=new ArrayList();

        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    // Catlist children without a catagory value are skipped.
                    if (postSnapshot. child("catagory").exists()) {
                        categories .add( postSnapshot . child ("catagory").getValue().toString());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // temp holds at most one record, so at most one entry is added here.
                if (dataSnapshot. child("link").exists()) {
                    link .add( dataSnapshot . child ("link").getValue().toString());
                    name .add( dataSnapshot . child ("title").getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // last link and title of each category
                String   lin = "" ;
                String  t ="" ;
                // lin and t are declared outside the category loop and keep their values between
                // categories: with category A holding links a1 then a2 and category B holding no
                // child with a link, link receives a2 for A and a2 again for B.
                for (DataSnapshot postSnapshot1: dataSnapshot.getChildren()) {


                    for (DataSnapshot postSnapshot : postSnapshot1.getChildren()) {

                        // Each child with a link overwrites lin and t, so the last such child in
                        // snapshot order is kept for the category.
                        if (postSnapshot. child("link").exists()) {
                            lin=postSnapshot . child ("link").getValue().toString();
                            t=postSnapshot . child ("title").getValue().toString();

                        }}

                    link.add(lin);name.add(t);
                }
                pro.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Returning false leaves the tapped menu item unmarked as selected.
        return false;
    }

    /**
     * The first row is the "temp" record, if any. Each entry of link follows it, except entries
     * equal to the temp link, so that link is not shown twice.
     */
    public void showLatest(final CustomClickListener customClickListener) {

        row= new ArrayList();
        // If temp has no link, link1 stays empty and every entry of link is shown.
        mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot. child("link").exists()) {
                    link1 . add(dataSnapshot . child ("link").getValue().toString());
                    name1 .add( dataSnapshot . child ("title").getValue().toString());
                    row.add(new ItemObject(link1.get(0).toString(),name1.get(0).toString()));
                }
                // Example: temp link "x" with link = [x, y] gives rows x (from temp) and then y,
                // since the second x is skipped.
                for (int i=0;i< link.size();i++) {
                    // The isEmpty test comes first so get(0) is never called on an empty list.
                    if (link1.isEmpty() || ! link1.get(0).toString().equals(link.get(i).toString()))
                    row.add(new ItemObject(link.get(i).toString(),name.get(i).toString()));

                }
                // Create the recyclerview.
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this, row,customClickListener);
                // The adapter is set inside the callback because the rows only exist once the read
                // has returned.
                rView.setAdapter(rcAdapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


    }


    /**
     * Shows every link of the given category with the last snapshot child first, since the loop
     * below walks the lists backwards.
     */
    public void showCategory(String category, final CustomClickListener customClickListener) {
        pro = ProgressDialog.show(this, "wait" , " ",  false);
        // Only the tapped category is read, not the whole Record tree.
        mDatabase.child("Record").child(category).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // row is replaced instead of cleared, so the adapter set by showLatest keeps its
                // own list.
                row= new ArrayList();
                // These local lists shadow the link and name fields, which this method leaves
                // unchanged.
                ArrayList    link=new ArrayList();   ArrayList  name=new ArrayList();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    if (postSnapshot. child("link").exists())  {
                        link .add(postSnapshot .child("link").getValue().toString());
                        name.add(postSnapshot .child("title").getValue().toString());
                    }
                }
                // Walking backwards reverses snapshot order: children read as 1, 2, 3 become rows
                // 3, 2, 1.
                for (int i=link.size()-1;i>=0;i--) {
                    row.add(new ItemObject(link.get(i).toString(), name.get(i).toString()));
                }
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this,row,customClickListener);
                rView.setAdapter(rcAdapter);
                // The dialog is dismissed only after the new adapter is in place; onCancelled
                // dismisses it on failure.
                pro.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * Collects the categories and the last record of every category, then restarts Home with them
     * as the "cat", "link" and "name" extras.
     */
    public void home(View View ){

        pro = ProgressDialog.show(this, "wait" , " ",  false);
        // The whole Record tree is read once and reduced to one entry per category.
        mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // cat, link and title stay parallel, gaining one entry per category under Record
                // in snapshot order.
                ArrayList cat = new ArrayList();
                ArrayList title = new ArrayList();
                ArrayList link = new ArrayList();
                String   t ="" ;
               String  lin = "";
                // t and lin carry over between categories, so a category with no linked child
                // repeats the previous category's values, or "" if it comes first.
                for (DataSnapshot postSnapshot1: dataSnapshot.getChildren()) {


                    for (DataSnapshot postSnapshot : postSnapshot1.getChildren()) {

                        if (postSnapshot. child("link").exists()) {
                            t=postSnapshot . child ("title").getValue().toString();
                            lin = postSnapshot . child ("link").getValue().toString();

                        }}

                    link.add(lin);title.add(t);
                    // Category names come from the keys under Record, not from Catlist, so a
                    // category with no records is left out of the new drawer.
                    cat.add(postSnapshot1.getKey());
                }
                // Starting Home again reruns onCreate with these lists as extras, which rebuilds
                // both the drawer and the rows; finish removes this instance.
                Intent i= new Intent(Home.this,Home.class);
                i.putExtra("cat" , cat);
                i.putExtra("link",link);
                i.putExtra("name",title);
                startActivity(i);
                finish();
                pro.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    //Unity Interstitial Listener class
    private class UnityInterstitialListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(AppUtil.TAG, error.toString());
        }
    }

    //init unity banner ads
    private void initUnityBannerAds() {
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                // Clearing the container first keeps it at one banner when a banner loads again.
                unity_banner_container.removeAllViews();
                unity_banner_container.addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {

            }

            @Override
            public void onUnityBannerShow(String placementId) {
                Log.d(AppUtil.TAG, "Showing Banner");
            }

            @Override
            public void onUnityBannerClick(String placementId) {

            }

            @Override
            public void onUnityBannerHide(String placementId) {

            }

            @Override
            public void onUnityBannerError(String message) {
                Log.d(AppUtil.TAG, message);
            }
        });
    }

    //Display unity ad banner
    private void displayUnityBannerAds() {
        //destroy the current banner if any
        UnityBanners.destroy();
        // The placement id comes from the string resource unity_banner_id.
        UnityBanners.loadBanner(this, getString(R.string.unity_banner_id));
    }
    //Display unity ad interstitial ads
    public void displayUnityInterstitialAd() {
        // load is requested on each click; if the ad is not ready yet, this click shows nothing
        // and a later click may show it.
        UnityAds.load(getString(R.string.unity_interstitial_id));
        if (UnityAds.isReady(getString(R.string.unity_interstitial_id))) {
            UnityAds.show(this, getString(R.string.unity_interstitial_id));

        }
    }




}
