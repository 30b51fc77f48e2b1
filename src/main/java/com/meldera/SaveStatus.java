/*
 * Runs a drawer-navigated screen that lists the files in one folder under external storage, one
 * row per file with its modified time, a preview and three buttons. onCreate loads an ad, lists
 * the folder named by listedFolder into files, makes sure the save folder exists, then posts to
 * the main thread first the creation of a FileListAdapter and then its attachment to the ListView.
 * getView treats names ending in .jpg as images and every other file as video. Each row's buttons
 * delete, view or share that file, and delete goes through bindFirstButton, which lists the folder
 * again and refreshes the adapter. The drawer handler either replaces this screen with another one
 * or sends a share or view intent.
 */
package com.meldera;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Acts as its own drawer listener, registered at the end of onCreate.
 */
public class SaveStatus extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * files is listed in onCreate and again after a delete. getCount and getView index into the
     * latest listing.
     */
    File saveDir; File[] files;
    ListView listView;
    /**
     * onCreate joins listedFolder's path directly onto this root to get the folder it lists.
     */
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
    private AdView adView;
    private static int revision = 1;
    /**
     * These fields are overwritten by each getView call, so they hold the last row built; no row
     * listener reads them.
     */
    ImageView deleteButton;
    ImageView viewButton;
    ImageView shareButton; VideoView videoView;
    FileListAdapter adapter;
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each screen entry starts its target and finishes this activity; the gallery entry starts
        // this same screen again, which lists the folder afresh.
        if (id == R.id.nav_camera) {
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
            // Shares a fixed text through an app that accepts plain text; this entry and the two
            // view entries below leave this activity open.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            i.setType("text/plain");
            startActivity(i);

        } else if (id == R.id.nav_send) {
            // Opens a fixed web page in whatever app handles viewing it.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            Intent offA = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(offA);

        } else if (id==R.id.youtube){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.attitudestatusinhindi.attitudestatus");
            Intent offA = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(offA);

        }

        // Runs for every item, including ids that matched no branch; returning true marks the item
        // as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it and returns before finish is reached.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }

        // Back with the drawer shut also ends this activity; any exception finish() throws is
        // ignored.
        try {
            finish();
        }catch (Exception e){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_status);

        try{



            // Ad setup comes first in the try, so if it throws, the listing, adapter and drawer
            // wiring below are all skipped and the screen stays empty.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
            adView = this.findViewById(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);


            // Holds the activity's lock only while the listing and the two posts are set up; the
            // posted runnables run later on the main thread, outside this lock.
            synchronized (this) {

                saveDir = new File(storagePath+listedFolder());
                // The listing runs before the mkdirs below, so on a first run files is null and
                // this instance shows no rows, since only a row's delete lists the folder again.
                files = saveDir.listFiles();


                listView = findViewById(R.id.lst);

                // Always creates the DCIM save folder, whatever listedFolder returns; mkdirs
                // returns false and changes nothing when the folder already exists.
                File file = new File(storagePath + "/DCIM/Save Status");
                file.mkdirs();



                // Both runnables go to the same main-thread queue and run in posting order, so
                // adapter is built before the second one attaches it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new FileListAdapter();

                    }
                });

                // now set adapter
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        listView.setAdapter(adapter);
                    }
                });

            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);


            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }catch (Exception e){

        }




      }






    /** The folder under external storage that this screen lists. */
    String listedFolder() {
        // Must begin with a separator because onCreate appends it directly to storagePath.
        return "/DCIM/Save Status/";
    }

    /** Makes a row's first button delete its file; DownloadStatus saves the file instead. */
    void bindFirstButton(ImageView button, final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast shows only when the file is gone; the folder is listed again.
                if (files[position].delete()) {
                    Toast.makeText(SaveStatus.this, "file are delete", Toast.LENGTH_SHORT).show();
                }
                // Listing again replaces files, and notifyDataSetChanged rebuilds every row, so
                // each row's captured position again indexes the new listing.
                files = saveDir.listFiles();
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as sentimage; onOptionsItemSelected handles none of its
        // items itself.
        getMenuInflater().inflate(R.menu.download_status, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        return super.onOptionsItemSelected(item);
    }


     /**
      * Non-static so getView can use the activity's files, layout inflater and bindFirstButton.
      */
     class FileListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // the folder may not have existed yet when it was listed
            return files == null ? 0 : files.length;
        }

        @Override
        public Object getItem(int position) {
            // ListView draws rows from getCount and getView; getItem and getItemId return null and
            // 0, and nothing in this class calls them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and ignores convertView, so rows scrolled off screen
            // are never reused.
            View view = getLayoutInflater().inflate(R.layout.customelayout2, null);
            final ImageView imageView = view.findViewById(R.id.imageView);
            videoView = view.findViewById(R.id.video);
            deleteButton = view.findViewById(R.id.btn1);
            viewButton=view.findViewById(R.id.btn2);
            shareButton=view.findViewById(R.id.btn3);

            TextView tv = view.findViewById(R.id.text);

            // Only the lowercase .jpg ending counts as an image; every other file, including .png
            // or .JPG names, takes the video branch.
            if(files[position].toString().endsWith(".jpg") ){
                videoView.stopPlayback();

                // Month comes first and hours run 00 to 23, in the default locale and time zone;
                // lastModified is in milliseconds since the epoch.
                SimpleDateFormat simpledateformat=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                videoView.setVisibility(View.GONE);

                tv.setText(simpledateformat.format((files[position].lastModified())));

                // Decodes the file from its path at full size each time the row is built.
                imageView.setImageDrawable(new BitmapDrawable(getResources(), files[position].getAbsolutePath()));
                videoView.destroyDrawingCache();

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping the preview and pressing the view button both open image with
                        // the same path.
                        Intent intent = new Intent(SaveStatus.this, image.class);
                        intent.putExtra("path", files[position].getAbsolutePath());
                        startActivity(intent);
                    }
                });

                deleteButton = view.findViewById(R.id.btn1);
                bindFirstButton(deleteButton, position);
                viewButton = view.findViewById(R.id.btn2);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(SaveStatus.this, image.class);
                        intent.putExtra("path", files[position].getAbsolutePath());
                        startActivity(intent);
                    }
                });
                shareButton= view.findViewById(R.id.btn3);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Image");
                        // Uri.fromFile gives a file-scheme Uri built from the file's absolute
                        // path.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files[position]));
                        startActivity(Intent.createChooser(share, "Email:"));

                    }
                });


            }

            else{
                SimpleDateFormat simpledateformat=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                imageView.setVisibility(View.GONE);
                // Resource id 0 clears any drawable from the hidden image view.
                imageView.setImageResource(0);


                tv.setText(simpledateformat.format(files[position].lastModified()));


                // abs, taken from this File, is captured by both listeners that open zoom.
                File file = new File(files[position].getAbsolutePath());

                storagePath = String.valueOf(Environment.getExternalStorageDirectory());


                videoView.setKeepScreenOn(true);

                videoView.setVideoPath(file.getAbsolutePath());

                // Seeks to 5 ms without calling start, so the row shows a still position instead
                // of playing.
                videoView.seekTo(5);

                final String abs = file.getAbsolutePath();

                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview tap and the view button both open zoom with this path;
                        // unlike MediaAdapter, no activity extra is sent.
                        Intent intent = new Intent(SaveStatus.this, zoom.class);
                        intent.putExtra("path", abs);
                        startActivity(intent);
                    }
                });

                deleteButton = view.findViewById(R.id.btn1);
                bindFirstButton(deleteButton, position);
                viewButton = view.findViewById(R.id.btn2);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(SaveStatus.this, zoom.class);
                        intent.putExtra("path", abs);
                        startActivity(intent);
                    }
                });
                shareButton= view.findViewById(R.id.btn3);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files[position]));
                        startActivity(Intent.createChooser(share, "Email:"));

                    }
                });





            }




            return view;
        }
      }






}
