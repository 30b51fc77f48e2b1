/*
 * Lists the files in the sent-video folder on external storage and shows them in a ListView, one
 * inflated row per entry, with open, delete and share actions. onCreate reads the folder once into
 * the files array. The inner VideoAdapter builds each row from that array by index. The delete
 * handlers reread the folder into the same array and call notifyDataSetChanged so the list redraws
 * from the new contents. The activity also shows an ad banner and a navigation drawer whose
 * entries switch to the sibling screens.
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
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.text.SimpleDateFormat;

public class sentvideo extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static int requestCode = 1;
    /**
     * Root of external storage, resolved once per instance; the folder paths below are built by
     * appending fixed relative paths to it.
     */
    String storagePath= String.valueOf(Environment.getExternalStorageDirectory());
    File sentFolder;
    ListView listView;
    /**
     * Folder listing shared by the adapter and the delete handlers; each successful or failed
     * delete replaces it with a fresh listing.
     */
    File[] files;
    VideoView videoView;
    /**
     * Created on the main thread by a runnable posted in onCreate, so it stays null until that
     * runnable has run.
     */
    VideoAdapter adapter;
    ImageView deleteButton,viewButton,shareButton;
    private com.google.android.gms.ads.AdView adView;

    /**
     * Screen entries start their target and finish this activity, so switching screens does not
     * stack these activities on the back stack. The share and store-link entries open another app
     * and leave this screen in place. Every branch then closes the drawer, and returning true
     * marks the item as handled.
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
            // Choosing this screen's own entry starts a fresh copy and finishes the old one, which
            // rereads the folder.
            intent = new Intent(this, sentvideo.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.youtube)
        {
            // Opens a store listing page in whatever app handles the web link.
            Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.attitudestatusinhindi.attitudestatus");
            Intent chromeIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(chromeIntent);
        }
        else if (id == R.id.nav_share) {

            // Sends the app's store link as plain text through the system share sheet.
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

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }
        // Back with the drawer shut ends the activity.
        try{
            finish();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Everything after setContentView sits in one try block with an empty catch. An exception in
     * the ad or service setup therefore skips the list and drawer setup that follow, with no
     * message.
     */
    @Override
    protected void onCreate(Bundle paramBundle)
    {


        super.onCreate(paramBundle);
        setContentView(R.layout.activity_sentvideo);
        try {
            MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            startService(new Intent(this, FirebaseMessagingService.class));
            try {
                // Creates the save folder under DCIM ahead of use; mkdirs also creates missing
                // parents, and a failure is only logged.
                File saveStatusFile = new File(storagePath+"/DCIM/Save Status/");
                if(!saveStatusFile.exists())
                {
                    saveStatusFile.mkdirs();
                }
            }
            catch (Exception e)
            {
                Log.w("creating file error",e.toString());
            }
            synchronized (this)
            {
                sentFolder = new File(storagePath+"/WhatsApp/Media/WhatsApp Video/Sent/");
                // listFiles gives no guaranteed order, so the row order is whatever the file
                // system returns.
                files = this.sentFolder.listFiles();
                listView = findViewById(R.id.lst);
                // mkdirs on a folder that already exists just returns false without throwing.
                new File(storagePath+"/DCIM/Save Status").mkdirs();
                // Both runnables are queued on the main thread's looper and run in posting order,
                // so the adapter exists before setAdapter is called. Both run only after onCreate
                // returns.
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
            // The toggle ties the toolbar's home button to the drawer; syncState draws the icon to
            // match the drawer's current open or closed state.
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
     * Inflates the menu resource shared with the sibling screens; returning true shows it.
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
    /**
     * Reads sentvideo.this.files on every call rather than keeping its own copy, so after a delete
     * handler swaps the array the next layout pass shows the new listing. getItem and getItemId
     * return fixed values.
     */
    class VideoAdapter
            extends BaseAdapter
    {
        @Override
        public int getCount() {
            // listFiles() gives null when the folder is missing
            return sentvideo.this.files == null ? 0 : sentvideo.this.files.length;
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
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            // Inflates a fresh row on every call and ignores the recycled view passed in, so each
            // row gets its own VideoView and its own set of listeners.
            View inflate = sentvideo.this.getLayoutInflater().inflate(R.layout.customelayout2, null);
            TextView lastModifiedTextView;
            ImageView imageView;
            // A folder shows only the folder icon; every file gets its own row.
            if (!files[position].isDirectory())
            {
                imageView = inflate.findViewById(R.id.imageView);
                // These are activity fields that each new row overwrites. The listeners below read
                // files[position], not these fields.
                videoView = inflate.findViewById(R.id.video);
                deleteButton = inflate.findViewById(R.id.btn1);
                viewButton = inflate.findViewById(R.id.btn2);
                shareButton = inflate.findViewById(R.id.btn3);
                lastModifiedTextView = inflate.findViewById(R.id.text);
                // Branches on the file name suffix: a path ending in .jpg becomes a still-image
                // row with its video view hidden, and any other file becomes a video row.
                if (files[position].toString().endsWith(".jpg"))
                {
                    videoView.stopPlayback();

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    videoView.setVisibility(View.GONE);
                    // lastModified is milliseconds since the epoch; the pattern renders
                    // month/day/year and a 24-hour time in the device's default time zone.
                    lastModifiedTextView.setText(sdf.format(files[position].lastModified()));
                    // Decodes the file from its path into a drawable for this row.
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), files[position].getAbsolutePath()));
                    videoView.destroyDrawingCache();


                    // Tapping the picture or the view button opens the same image screen, passing
                    // the file's absolute path under the "path" extra.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            Intent intent = new Intent(sentvideo.this, image.class);
                            intent.putExtra("path", files[position].getAbsolutePath());
                            startActivity(intent);
                        }
                    });

                    deleteButton = inflate.findViewById(R.id.btn1);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            // If delete fails no toast appears, but the folder is still reread and
                            // the list redrawn, so the row simply stays.
                            if (files[position].delete()) {
                                Toast.makeText(sentvideo.this, "file are delete", Toast.LENGTH_SHORT).show();
                            }
                            // Rereading the whole folder keeps row indexes in step with the new
                            // array. notifyDataSetChanged rebuilds the visible rows through
                            // getView, which gives their listeners the new positions.
                            files = sentFolder.listFiles();
                            adapter.notifyDataSetChanged();
                        }
                    });


                    viewButton = inflate.findViewById(R.id.btn2);
                    viewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            Intent intent = new Intent(sentvideo.this, image.class);
                            intent.putExtra("path", files[position].getAbsolutePath());
                            startActivity(intent);
                        }
                    });

                    shareButton = inflate.findViewById(R.id.btn3);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            Intent localIntent = new Intent(Intent.ACTION_SEND);
                            localIntent.setType("image/*");

                            localIntent.putExtra(Intent.EXTRA_SUBJECT, "Image");
                            // The stream extra is a file URI for this entry under an image MIME
                            // type; the chooser lets the user pick the receiving app.
                            localIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(files[position]));
                            sentvideo.this.startActivity(Intent.createChooser(localIntent, "Email:"));
                        }
                    });
                } else {

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    // Setting resource 0 clears any drawable, leaving the hidden image view empty.
                    imageView.setVisibility(View.GONE);
                    imageView.setImageResource(0);
                    lastModifiedTextView.setText(sdf.format(files[position].lastModified()));
                    String absolutepath = files[position].getAbsolutePath();
                    // Resets the field to the same external storage root it was initialised with.
                    storagePath = String.valueOf(Environment.getExternalStorageDirectory());

                    // Keeps the screen on while this VideoView is shown.
                    videoView.setKeepScreenOn(true);
                    videoView.setVideoPath(absolutepath);
                    // Seeking to 5 milliseconds makes the view show a frame near the start as a
                    // still preview without starting playback.
                    videoView.seekTo(5);

                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            Intent intent = new Intent(sentvideo.this, zoom.class);
                            // absolutepath is fixed when the row is built, unlike the share
                            // button, which reads files[position] when clicked.
                            intent.putExtra("path", absolutepath);
                            startActivity(intent);
                        }
                    });

                    // Same delete flow as the image row: delete, toast on success, then reread the
                    // folder and redraw.
                    deleteButton = inflate.findViewById(R.id.btn1);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            if (files[position].delete()) {
                                Toast.makeText(sentvideo.this, "file are delete", Toast.LENGTH_SHORT).show();
                            }
                            files = sentFolder.listFiles();
                            adapter.notifyDataSetChanged();
                        }
                    });

                    // Opens the zoom screen with the same fixed path as tapping the video itself.
                    viewButton = inflate.findViewById(R.id.btn2);
                    viewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            Intent intent = new Intent(sentvideo.this, zoom.class);
                            intent.putExtra("path", absolutepath);
                            startActivity(intent);
                        }
                    });

                    shareButton = inflate.findViewById(R.id.btn3);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            // Any exception from building or starting the share is swallowed, so a
                            // failed share does nothing visible.
                            try{
                                Intent localIntent = new Intent(Intent.ACTION_SEND);
                                localIntent.setType("video/*");

                                localIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                                localIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(files[position]));
                                sentvideo.this.startActivity(Intent.createChooser(localIntent, "Email:"));
                            }catch (Exception e)
                            {

                            }

                        }
                    });
                }
            }
            else {
                try {
                    // Folder rows get no click listeners, so tapping them does nothing.
                    final ImageView imageView2 = inflate.findViewById(R.id.imageView);
                    videoView = inflate.findViewById(R.id.video);
                    videoView.setVisibility(View.GONE);
                    imageView2.setImageResource(R.drawable.folder);
                }
                catch (Exception e)
                {

                }
            }
            return inflate;
        }
    }
}
