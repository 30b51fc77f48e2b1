/*
 * Shows the images of one folder in a swipeable pager, starting at the page whose grid cell was
 * tapped, with a floating button that shares the current image. onCreate reads the "activity" and
 * "position" extras, lists the folder that matches the activity name, hands that listing to
 * ImagePagerAdapter and jumps to the given page. A page listener records the position that the
 * share button reads when tapped.
 */
package com.meldera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

public class images extends AppCompatActivity {

    ViewPager viewPager;
    int currentPosition;
    FloatingActionButton shareButton;
    Bundle extras;
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
    /**
     * Stays null when "activity" matches neither name below, which ImagePagerAdapter turns into
     * zero pages.
     */
    File imageFolder; File[] imageFiles;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        // Any exception, such as missing extras, ends setup silently and keeps whatever was built
        // so far.
        try {
            shareButton = findViewById(R.id.plus);



            extras = getIntent().getExtras();
            String sourceActivity = extras.getString("activity");
            final int currentImagePosition=extras.getInt("position");



            // These names must equal the activityName values that the launching screens pass
            // through MediaAdapter; sentimage passes "sentimage".
            if(sourceActivity.equals("sentimage")) {


                imageFolder = new File (storagePath + "/WhatsApp/Media/WhatsApp Images/Sent/" );
                imageFiles = imageFolder.listFiles();

            }

            else if(sourceActivity.equals("whatsappimage")) {


                imageFolder = new File (storagePath + "/WhatsApp/Media/WhatsApp Images/" );
                imageFiles = imageFolder.listFiles();

            }

            viewPager = findViewById( R.id.viewPager );

            try {
                ImagePagerAdapter viewPagerAdapter = new ImagePagerAdapter (  this, imageFiles );
                viewPager.setAdapter( viewPagerAdapter );
                viewPager.setCurrentItem(currentImagePosition);
            }catch (Exception e){

            }




            viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // currentPosition changes only here, set to the index of the leftmost visible
                    // page while scrolling.
                    currentPosition = i;
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            } );

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Image");
                    // Shares whichever file currentPosition indexes at the moment of the tap.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFiles[currentPosition]));
                    startActivity(Intent.createChooser(share, "Email:"));

                }
            });
        }  catch (Exception e) {


        }
    }
}
