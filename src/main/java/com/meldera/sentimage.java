/*
 * Shows the sent images folder under external storage as a two-column grid, together with an ad
 * and a navigation drawer. onCreate loads the ad, creates a save folder if it is absent, lists the
 * sent folder and binds the listing to a MediaAdapter tagged with this screen's name. It then
 * wires the toolbar and drawer to this activity's onNavigationItemSelected. Drawer entries either
 * replace this screen with another one or send a share or view intent, and back closes an open
 * drawer before it ends the activity.
 */
package com.meldera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class sentimage extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    File sentFolder;
    File[] sentFiles;
    RecyclerView recyclerView;
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
    /**
     * Given to MediaAdapter, which passes it on to images; images compares it with "sentimage" to
     * decide which folder to list again, so the two strings must stay equal.
     */
    String activityName = "sentimage";
    private AdView adView;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each screen entry starts its target and finishes this activity; the sentimages entry
        // starts this same screen again with a fresh listing.
        if (id == R.id.nav_camera) {
            // Handle the camera action
            Intent camera = new Intent(this, DownloadStatus.class);
            startActivity(camera);
            finish();

        } else if (id == R.id.nav_gallery) {
            Intent i = new Intent(this, SaveStatus.class);
            startActivity(i);
            finish();


        } else if (id == R.id.images) {
            Intent i = new Intent(this, whatsappimage.class);
            startActivity(i);
            finish();
        } else if (id == R.id.videos) {
            Intent i = new Intent(this, whatsappvideo.class);
            startActivity(i);
            finish();
        } else if (id == R.id.sentimages) {
            Intent i = new Intent(this, sentimage.class);
            startActivity(i);
            finish();

        } else if (id == R.id.sentvideos) {
            Intent i = new Intent(this, sentvideo.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_share) {
            // The share and web-page entries leave this activity open and only close the drawer
            // below.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            i.setType("text/plain");
            startActivity(i);

        } else if (id == R.id.nav_send) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            Intent offA = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(offA);

        } else if (id==R.id.youtube){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.attitudestatusinhindi.attitudestatus");
            Intent offA = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(offA);

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }
        // Back with the drawer shut always ends this activity.
        try {
            finish();
        }catch (Exception e){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentimage);

        try {


            // Ad setup comes first in the outer try, so if it throws, the listing, toolbar and
            // drawer setup are all skipped.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
            adView = this.findViewById(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);

            //creating folder to store downloaded status
            try {
                // Creates a save folder under the media tree, not the DCIM folder that SaveStatus
                // lists; a failure is logged under a fixed tag and setup goes on.
                File file = new File(storagePath + "/WhatsApp/Media/Save Status/");
                if (!file.exists()) {
                    file.mkdirs();
                }

            } catch (Exception e) {
                Log.w("creating file error", e.toString());
            }

            try {
                sentFolder = new File( storagePath + "/WhatsApp/Media/WhatsApp Images/Sent/" );
                // listFiles gives null when the folder is missing, which MediaAdapter shows as an
                // empty grid; this inner try keeps a listing failure from skipping the toolbar and
                // drawer.
                sentFiles = sentFolder.listFiles();


                recyclerView = findViewById(R.id.recyclerview);

            /*
            this will make recyclerview to show 2 items per row
            */

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),
                        2);

                // With two columns, five files fill three rows, and the last row holds one cell.
                recyclerView.setLayoutManager(gridLayoutManager);

                // The adapter keeps this array, and nothing lists the folder again, so files added
                // or removed later show only when the screen is rebuilt.
                MediaAdapter mediaAdapter = new MediaAdapter(this,  sentFiles, activityName);
                recyclerView.setAdapter(mediaAdapter);


            }catch (Exception e){

            }
        // Runs after the listing whether it succeeded or not, still inside the outer try.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Routes drawer taps to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(this);
    }
    catch (Exception e){

    }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_status, menu);
        // Returning true shows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
