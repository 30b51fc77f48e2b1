/*
 * Decodes the whole file at full resolution once, in onCreate on the main thread, and hands the
 * bitmap straight to the layout's ImageView.
 */
package com.meldera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows one image whose file path arrives in the "path" extra.
 */
public class image extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imageView = findViewById(R.id.imageView);
        // decodeFile gives null for a missing or unreadable path, which leaves the screen empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
