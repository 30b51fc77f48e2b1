/*
 * Helpers shared by the tests. write puts bytes under Robolectric's external storage. launch takes
 * a screen through its full start and runs pending main-thread work. listedFiles reads a screen's
 * file array by reflection. checkRow drives the three buttons of a list row. Because checkRow
 * deletes the file, callers walk the rows from last to first.
 */
package com.meldera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Test helpers: files in external storage and screens launched as the app launches them. */
final class Storage {

    /**
     * The path is relative to external storage: parent folders are created and an existing file is
     * overwritten. The file is returned so tests can use its absolute path.
     */
    static File write(String path, byte... bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. idle then runs whatever those
        // steps posted to the main looper, so lists filled by posted work are complete before the
        // test reads them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The files a screen lists: the first File[] field of its class or a superclass. */
    static File[] listedFiles(Activity activity) throws IllegalAccessException {
        // Subclasses are searched before their superclasses, and the search stops at Activity;
        // null comes back when no File[] field is found.
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == File[].class) {
                    // Needed when the field is private.
                    field.setAccessible(true);
                    return (File[]) field.get(activity);
                }
            }
        }
        return null;
    }

    /** A list row of file: view opens image or zoom with it, share sends it, delete removes it. */
    static void checkRow(Activity screen, View row, File file) {
        // Only .jpg counts as an image; any other file name is checked as a video.
        boolean jpg = file.getName().endsWith(".jpg");
        assertEquals(jpg ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageView).getVisibility());
        assertEquals(jpg ? View.GONE : View.VISIBLE, row.findViewById(R.id.video).getVisibility());

        row.findViewById(R.id.btn2).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals((jpg ? image.class : zoom.class).getName(), view.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), view.getStringExtra("path"));

        row.findViewById(R.id.btn3).performClick();
        // The screen starts a chooser, so the share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(jpg ? "image/*" : "video/*", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete runs last because it removes the file that the view and share buttons use.
        row.findViewById(R.id.btn1).performClick();
        assertFalse(file.exists());
        assertEquals("file are delete", ShadowToast.getTextOfLatestToast());
    }
}
