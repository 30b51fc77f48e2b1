/*
 * Plays, with on-screen playback controls, the video file whose path arrives in the "path" extra.
 */
package com.meldera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class zoom extends AppCompatActivity {

    VideoView videoView;
    MediaController mediaController;
    Bundle extras;
    View mContentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);

        try {

            videoView = findViewById(R.id.vid);

            mediaController = new MediaController(this);

            // With no extras, getExtras returns null, the next line throws and the empty catch
            // leaves a blank screen.
            extras = getIntent().getExtras();
            String path = extras.getString("path");

            videoView.setKeepScreenOn(true);
            videoView.setVideoPath(path);
            videoView.seekTo(5);
            videoView.setMediaController(mediaController);
            // Anchoring places the controller bar over the video view, and start() begins playback
            // at once after the 5 ms seek.
            mediaController.setAnchorView(videoView);
            videoView.start();

        }catch (Exception e){

        }

    }
}
