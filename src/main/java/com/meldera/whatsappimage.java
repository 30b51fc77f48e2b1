/*
 * Shows the images folder on external storage in a two-column grid. It hands the file array and
 * this screen's name to MediaAdapter, and also shows the same ad banner and navigation drawer as
 * the sibling screens. The folder is read once in onCreate; choosing the screen again from the
 * drawer starts a new instance that rereads it. Setup runs in nested try blocks, so a failure in
 * an inner block skips only that block while the later steps still run.
 */
package com.meldera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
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

public class whatsappimage extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Root of external storage; the folder paths below append fixed relative paths to it.
     */
    String storagePath= String.valueOf(Environment.getExternalStorageDirectory());
    File imagesFolder;
    File[] imageFiles;
    RecyclerView recyclerView;
    /**
     * Tag passed to MediaAdapter together with the files, naming this screen.
     */
    String activityName = "whatsappimage";
    private AdView adView;
    /**
     * Same routing as the sibling screens: screen entries start their target and finish this one,
     * link entries leave it open, and the drawer closes afterwards in every case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent;
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            intent = new Intent(this, DownloadStatus.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_gallery) {
            intent = new Intent(this, SaveStatus.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.images) {
            // Choosing this screen's own entry restarts it, which rereads the images folder.
            intent = new Intent(this, whatsappimage.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.videos)
        {
            intent = new Intent(this, whatsappvideo.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.sentimages)
        {
            intent = new Intent(this, sentimage.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.sentvideos)
        {
            intent = new Intent(this, sentvideo.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.nav_share) {

            Intent share = new Intent();
            share.setAction(share.ACTION_SEND);
            share.putExtra(share.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            share.setType("text/plain");
            startActivity(share);
        } else if (id == R.id.nav_send) {
            Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.meldera&hl=en");

            Intent chromeIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(chromeIntent);

        }
        else if (id == R.id.youtube)
        {
            Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.attitudestatusinhindi.attitudestatus");
            Intent chromeIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(chromeIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back closes only the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }
        // Back with the drawer shut also closes the screen.
        try{
            finish();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_whatsappimage);

        try {
            // If ad setup throws, the outer catch swallows it and everything below in this block
            // is skipped, including the grid and the drawer.
            MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            try {
                // Makes the save folder if it is absent, including missing parents; a failure is
                // only logged and setup continues.
                File saveStatusFile = new File(storagePath + "/WhatsApp/Media/Save Status/");
                if (!saveStatusFile.exists()) {
                    saveStatusFile.mkdirs();
                }
            } catch (Exception e)
            {
                Log.w("creating file error", e.toString());
            }

            try {
                imagesFolder = new File(storagePath+"/WhatsApp/Media/WhatsApp Images/");
                // listFiles returns null when the folder is missing or unreadable, and the array
                // goes to MediaAdapter as it is; its order is whatever the file system returns.
                imageFiles = imagesFolder.listFiles();
                recyclerView = findViewById(R.id.recyclerview);
                // Lays the grid out two cells per row.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
                // An exception here is swallowed by the inner catch, leaving the grid without an
                // adapter while the toolbar and drawer below are still set up.
                recyclerView.setAdapter(new MediaAdapter(whatsappimage.this, imageFiles,activityName));
            }catch (Exception e)
            {

            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's home button to the drawer, and syncState sets its
            // icon to the drawer's current state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Uses the same menu resource as the sibling screens; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_status, menu);
        return true;
    }

    /**
     * No item is handled here; every selection goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
