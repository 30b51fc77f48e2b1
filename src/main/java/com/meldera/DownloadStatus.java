/*
 * Reuses the SaveStatus list screen and changes only two hooks: which folder it lists and what the
 * first button of each row does. That button copies the row's file, byte for byte, into DCIM/Save
 * Status under the same name, then reports the result in a toast. SaveStatus lists these copies.
 */
package com.meldera;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen: lists the statuses under WhatsApp/Media/.Statuses as SaveStatus lists the
 * saved ones, with the same drawer, and the first button of a row saves its status into
 * DCIM/Save Status instead of deleting it.
 */
public class DownloadStatus extends SaveStatus {

    @Override
    String listedFolder() {
        return "/WhatsApp/Media/.Statuses/";
    }

    @Override
    void bindFirstButton(ImageView button, final int position) {
        button.setImageResource(R.drawable.save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy keeps the status's file name, so saving the same status twice
                // overwrites the earlier copy.
                File saved = new File(storagePath + "/DCIM/Save Status/", files[position].getName());
                // The save folder may have been removed. Without this call, the output stream
                // would fail and the user would see "status not saved".
                saved.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(files[position]);
                     OutputStream out = new FileOutputStream(saved)) {
                    byte[] buffer = new byte[8192];
                    // Only the n bytes that read returned are written, so a short last chunk adds
                    // no padding.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    Toast.makeText(DownloadStatus.this, "status saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(DownloadStatus.this, "status not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
