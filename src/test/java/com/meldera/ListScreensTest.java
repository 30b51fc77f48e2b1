/*
 * Writes files into Robolectric's external storage with Storage.write, launches a list screen, and
 * drives its rows through their buttons. It then checks the files on disk, the toasts shown and
 * the intents started. The view, share and delete checks shared with the video lists live in
 * Storage.checkRow.
 */
package com.meldera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The list screens: statuses, saved statuses, received and sent videos. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Test
    public void launcherListsStatusesAndSavesOneThatSaveStatusThenLists() throws Exception {
        // Three distinct bytes, so the saved copy can be compared byte for byte.
        Storage.write("WhatsApp/Media/.Statuses/a.jpg", (byte) 1, (byte) 2, (byte) 3);
        Storage.write("WhatsApp/Media/.Statuses/b.mp4", (byte) 4);
        DownloadStatus screen = Storage.launch(DownloadStatus.class, null);
        ListView list = screen.findViewById(R.id.lst);
        assertEquals(2, list.getChildCount());
        // The folder's listing order is not fixed, so the image row is found through the screen's
        // files array; with b.mp4 listed first, the image is row 1.
        int jpgRow = screen.files[0].getName().equals("a.jpg") ? 0 : 1;
        assertEquals(View.VISIBLE, list.getChildAt(jpgRow).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1 - jpgRow).findViewById(R.id.video).getVisibility());

        // On the launcher, btn1 saves the file instead of deleting it, and the copy keeps the name
        // a.jpg.
        list.getChildAt(jpgRow).findViewById(R.id.btn1).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Save Status/a.jpg");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals("status saved", ShadowToast.getTextOfLatestToast());

        // A fresh SaveStatus launch lists the save folder, which now holds only that copy.
        SaveStatus saves = Storage.launch(SaveStatus.class, null);
        assertEquals(1, ((ListView) saves.findViewById(R.id.lst)).getChildCount());
        assertEquals(saved, saves.files[0]);
    }

    @Test
    public void savingMakesTheSaveFolderWhenItIsGone() throws Exception {
        Storage.write("WhatsApp/Media/.Statuses/a.mp4", (byte) 7);
        DownloadStatus screen = Storage.launch(DownloadStatus.class, null);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Save Status");
        // Passes only if launching the screen left the save folder present and empty. Deleting the
        // folder then shows that the save button creates it again.
        assertTrue(folder.delete());

        ((ListView) screen.findViewById(R.id.lst)).getChildAt(0).findViewById(R.id.btn1).performClick();
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(new File(folder, "a.mp4").toPath()));
    }

    @Test
    public void savedStatusesAreViewedSharedAndDeleted() throws Exception {
        Storage.write("DCIM/Save Status/a.jpg", (byte) 1);
        Storage.write("DCIM/Save Status/b.mp4", (byte) 2);
        SaveStatus screen = Storage.launch(SaveStatus.class, null);
        ListView list = screen.findViewById(R.id.lst);
        assertEquals(2, list.getChildCount());
        File[] files = screen.files;
        // Runs backwards for the same reason as videoList: each delete in checkRow changes the
        // listing.
        for (int i = 1; i >= 0; i--) {
            Storage.checkRow(screen, list.getChildAt(i), files[i]);
        }
    }

    @Test
    public void receivedVideos() throws Exception {
        // A file under Sent makes Sent a subfolder of the received folder, so the received list
        // gains a folder row next to its files.
        Storage.write("WhatsApp/Media/WhatsApp Video/Sent/s.mp4", (byte) 4);
        videoList(whatsappvideo.class, "WhatsApp/Media/WhatsApp Video/");
    }

    @Test
    public void sentVideos() throws Exception {
        // This folder has no subfolder, so every row of the sent list is a file row.
        videoList(sentvideo.class, "WhatsApp/Media/WhatsApp Video/Sent/");
    }

    /** A folder in the list shows only the folder icon; each file gets its own row. */
    private void videoList(Class<? extends Activity> screenClass, String folder) throws Exception {
        Storage.write(folder + "a.mp4", (byte) 1);
        Storage.write(folder + "b.jpg", (byte) 2);
        Storage.write(folder + "c.mp4", (byte) 3);
        Activity screen = Storage.launch(screenClass, null);
        // Launching a video screen also starts the messaging service, which is read from the
        // application's shadow.
        assertEquals(FirebaseMessagingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        ListView list = screen.findViewById(R.id.lst);
        // Read from the screen itself, so each row can be matched to the file at the same index.
        File[] files = Storage.listedFiles(screen);
        assertEquals(files.length, list.getChildCount());
        // from the last row up, as a delete lists the folder again
        for (int i = files.length - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            if (files[i].isDirectory()) {
                assertEquals(R.drawable.folder,
                        shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
                assertEquals(View.GONE, row.findViewById(R.id.video).getVisibility());
            } else {
                Storage.checkRow(screen, row, files[i]);
            }
        }
    }

    @Test
    public void missingFolderGivesAnEmptyScreen() {
        // No files are written, so none of the listed folders exist.
        Class<?>[] screens = {SaveStatus.class, DownloadStatus.class, whatsappimage.class, sentimage.class,
                whatsappvideo.class, sentvideo.class};
        for (Class<?> screenClass : screens) {
            Activity screen = Storage.launch(screenClass.asSubclass(Activity.class), null);
            View list = screen.findViewById(R.id.lst);
            // Grid screens have no R.id.lst; for them, the RecyclerView adapter must report zero
            // items instead.
            if (list == null) {
                assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
            } else {
                assertEquals(screenClass.getName(), 0, ((ViewGroup) list).getChildCount());
            }
        }
    }
}
