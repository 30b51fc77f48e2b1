/*
 * Lists the files of a fixed video folder under external storage, showing each as a row with a
 * preview, its modified time and delete, view and share buttons, and hosts a navigation drawer
 * that switches to sibling screens. onCreate reads the folder into mediaFiles, then posts two
 * tasks to the main thread that build VideoAdapter and attach it to the list, in that order.
 * VideoAdapter.getView renders each entry from mediaFiles, and its delete buttons remove a file,
 * re-read the folder into that same field and make the list redraw. Names ending in .jpg open the
 * image screen, and all other files are treated as video and open zoom with a "path" extra.
 */
package com.meldera;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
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

public class whatsappvideo extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    VideoAdapter adapter;
    VideoView videoView;
    File videoFolder;
    /**
     * Folder listing shared by onCreate, the adapter and the delete listeners; it is null when the
     * folder can't be listed, which getCount turns into zero rows.
     */
    File[] mediaFiles;
    /**
     * Root of external storage as a string; the folder paths below are built by appending to it.
     */
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
    ListView listView;
    private static int counter = 1;

    private AdView adView;


    /**
     * Overwritten on every getView call, so these hold the views of whichever row was bound last;
     * the click listeners never read them.
     */
    ImageView deleteButton;
    ImageView viewButton;
    ImageView shareButton;



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent i;
        int id = item.getItemId();

        // Each screen entry starts its activity and finishes this one so Back does not return
        // here; the videos entry relaunches this same screen, which reads the folder afresh.
        if (id == R.id.nav_camera) {

            i = new Intent(this, DownloadStatus.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_gallery) {

            i = new Intent(this, SaveStatus.class);
            startActivity(i);
            finish();

        } else if (id == R.id.images) {

            i = new Intent(this, whatsappimage.class);
            startActivity(i);
            finish();

        } else if (id == R.id.videos) {

            i = new Intent(this, whatsappvideo.class);
            startActivity(i);
            finish();

        } else if (id == R.id.sentimages) {

            i = new Intent(this, sentimage.class);
            startActivity(i);
            finish();

        } else if (id == R.id.sentvideos) {

            i = new Intent(this, sentvideo.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_share) {

            // The share and store entries hand off to another app without finishing, so this
            // screen stays underneath.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            share.setType("text/plain");
            startActivity(share);

        } else if (id == R.id.nav_send) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.meldera&hl=en");
            i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }else if (id == R.id.youtube){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.attitudestatusinhindi.attitudestatus");
            i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        }

        // Reached after every branch, unmatched ids included, so the drawer closes whatever was
        // tapped; returning true shows the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the Back press and the activity stays.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        } else {
            super.onBackPressed();
        }

        // Back with the drawer shut finishes the activity.
        try {
            finish();
        }catch (Exception e){

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsappvideo);
        // Every setup step shares this try with an empty catch, so an exception in any step, the
        // ad steps included, silently skips all later steps; the order decides what still works
        // after a failure.
        try {

            MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Runs on every creation of this screen; starting a service that is already running
            // only delivers another start request to it.
            startService(new Intent(whatsappvideo.this, FirebaseMessagingService.class));

            try {
                // Makes sure the save folder exists; mkdirs also creates missing parents, and a
                // failure is only logged.
                File dir = new File(storagePath+"/WhatsApp/Media/Save Status/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch(Exception e) {
                Log.w("creating file error", e.toString());
            }

            synchronized (this) {

                videoFolder = new File(storagePath + "/WhatsApp/Media/WhatsApp Video/");
                // Read once here; later changes on disk appear only after a delete re-reads the
                // folder or the screen is relaunched.
                mediaFiles = videoFolder.listFiles();
                listView = findViewById(R.id.lst);

                File dir1 = new File(storagePath+"/WhatsApp/Media/Save Status");

                if(!dir1.exists()){
                    dir1.mkdirs();
                }

                // Both runnables go to the main thread's queue and run in posting order after
                // onCreate returns, so the adapter exists before setAdapter reads the field.
                new Handler().post(new Runnable() {
                    public void run() {
                        adapter = new VideoAdapter();
                    }
                });

                new Handler().post(new Runnable() {
                    public void run() {
                        listView.setAdapter(adapter);
                    }
                });

            }


            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's home button to the drawer, and syncState sets the icon
            // to match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

        }catch (Exception e){

        }
    }

    /**
     * Renders one row per entry of mediaFiles and keeps no copy, so every call reads whatever
     * array the field holds at that moment.
     */
    class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // listFiles() returns null when the folder does not exist
            return mediaFiles == null ? 0 : mediaFiles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each row
            // starts with fresh views and listeners.
            View row = getLayoutInflater().inflate(R.layout.customelayout2, null);

            // A folder (such as Sent) gets only an icon and no buttons. Only files get media rows.
            if(mediaFiles[position].isDirectory()){

                // a folder's row only shows a folder icon
                try {

                    ImageView thumbnail = row.findViewById(R.id.imageView);

                    // The row layout holds both an image view and a video view; a folder row hides
                    // the video view and uses the image view for the icon.
                    videoView = row.findViewById(R.id.video);

                    videoView.setVisibility(View.GONE);
                    thumbnail.setImageResource(R.drawable.folder);

                }catch (Exception e){

                }

                return row;

            } else {


                ImageView thumbnail = row.findViewById(R.id.imageView);

                videoView = row.findViewById(R.id.video);
                deleteButton = row.findViewById(R.id.btn1);
                viewButton = row.findViewById(R.id.btn2);
                shareButton = row.findViewById(R.id.btn3);
                TextView txt = row.findViewById(R.id.text);

                // Only the name suffix picks the row kind, and the check is case-sensitive:
                // "a.jpg" gets the image branch, while "a.JPG" or any other file goes to the video
                // branch.
                if (mediaFiles[position].toString().endsWith(".jpg")) {

                    videoView.stopPlayback();

                    // The pattern gives month/day/year and 24-hour time; lastModified is epoch
                    // milliseconds, which format accepts as a boxed number.
                    SimpleDateFormat sfd = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    videoView.setVisibility(View.GONE);
                    txt.setText(sfd.format(mediaFiles[position].lastModified()));
                    // Decodes the full image file from its path on the UI thread to fill the
                    // thumbnail.
                    thumbnail.setImageDrawable(new BitmapDrawable(getResources(), mediaFiles[position].getAbsolutePath()));
                    videoView.destroyDrawingCache();

                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(whatsappvideo.this, image.class);
                            // position is fixed at bind time but mediaFiles is read at click time,
                            // so a click acts on whatever file sits at that index in the current
                            // listing.
                            intent.putExtra("path", mediaFiles[position].getAbsolutePath());
                            startActivity(intent);

                        }
                    });

                    deleteButton = row.findViewById(R.id.btn1);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toast shows only when the file is gone; the folder is listed
                            // again.
                            if (mediaFiles[position].delete()) {
                                Toast.makeText(whatsappvideo.this, "file are delete", Toast.LENGTH_SHORT).show();
                            }
                            mediaFiles = videoFolder.listFiles();
                            // Rebinds every row against the new array, so the row count and each
                            // row's position match the folder after the delete.
                            adapter.notifyDataSetChanged();
                        }
                    });

                    viewButton = row.findViewById(R.id.btn2);
                    viewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(whatsappvideo.this, image.class);
                            intent.putExtra("path", mediaFiles[position].getAbsolutePath());
                            startActivity(intent);

                        }
                    });

                    shareButton = row.findViewById(R.id.btn3);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Image");
                            // The stream is a file-scheme Uri built from the path, sent under a
                            // generic image type; the chooser lets the user pick the receiving
                            // app.
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFiles[position]));
                            startActivity(Intent.createChooser(share, "Email:"));

                        }
                    });



                } else {

                    SimpleDateFormat sfd = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    // Video rows hide the image view and clear its drawable, leaving only the
                    // video view, the time and the buttons.
                    thumbnail.setVisibility(View.GONE);
                    thumbnail.setImageResource(0);

                    txt.setText(sfd.format(mediaFiles[position].lastModified()));


                    // Captured once as a final local, so the open listeners below use the path
                    // bound now, unlike the delete and share listeners, which read mediaFiles at
                    // click time.
                    final String absolutePath = mediaFiles[position].getAbsolutePath();
                    storagePath = String.valueOf(Environment.getExternalStorageDirectory());

                    try {
                        // The screen stays on while this view is attached; the path is set and the
                        // view is sought 5 ms in without start(), so the row shows the clip paused
                        // at its start, and any error leaves the row without a preview.
                        videoView.setKeepScreenOn(true);
                        videoView.setVideoPath(absolutePath);
                        videoView.seekTo(5);
                    } catch (Exception e) {

                    }

                    // Tapping the video and tapping the view button both open zoom with the
                    // captured path under "path".
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(whatsappvideo.this, zoom.class);
                            intent.putExtra("path", absolutePath);
                            startActivity(intent);

                        }
                    });

                    deleteButton = row.findViewById(R.id.btn1);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same delete, re-list and rebind steps as in the image branch.
                            if (mediaFiles[position].delete()) {
                                Toast.makeText(whatsappvideo.this, "file are delete", Toast.LENGTH_SHORT).show();
                            }
                            mediaFiles = videoFolder.listFiles();
                            adapter.notifyDataSetChanged();

                        }
                    });

                    viewButton = row.findViewById(R.id.btn2);
                    viewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(whatsappvideo.this, zoom.class);
                            intent.putExtra("path", absolutePath);
                            startActivity(intent);

                        }
                    });

                    shareButton = row.findViewById(R.id.btn3);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Any exception while building or starting the share chooser is
                            // ignored, so a failed share shows nothing.
                            try {

                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("video/*");
                                share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFiles[position]));
                                startActivity(Intent.createChooser(share, "Email:"));

                            }catch (Exception e){

                            }

                        }
                    });

                }

                return row;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_status, menu);
        // Returning true lets the inflated download_status menu be shown in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // No menu id gets its own handling here; every item falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
