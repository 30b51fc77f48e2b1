/*
 * Exercises the image grids, the images pager, the single-image screen and the zoom player. Files
 * are written with Storage.write and screens launched with Storage.launch. The intent that a click
 * starts is then launched by hand to check the screen it opens. NATIVE graphics mode gives real
 * bitmap encoding and decoding, which the view-button test needs to compare image sizes.
 */
package com.meldera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The image grids, the pager, and the screens that show one image or play one video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaScreensTest {

    @Test
    public void receivedImages() throws Exception {
        // The last argument is the "activity" extra that the grid must pass to the pager, naming
        // the folder the pager lists.
        grid(whatsappimage.class, "WhatsApp/Media/WhatsApp Images/", "whatsappimage");
    }

    @Test
    public void sentImages() throws Exception {
        grid(sentimage.class, "WhatsApp/Media/WhatsApp Images/Sent/", "sentimage");
    }

    /**
     * A two-column grid of the folder: an image opens the pager over the same folder at its
     * position, a video opens zoom with its file.
     */
    private void grid(Class<? extends Activity> screenClass, String folder, String name) throws Exception {
        Storage.write(folder + "a.jpg", (byte) 1);
        Storage.write(folder + "b.mp4", (byte) 2);
        Storage.write(folder + "c.jpg", (byte) 3);
        Activity screen = Storage.launch(screenClass, null);
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        // Two columns and three cells, holding a.jpg, b.mp4 and c.jpg in whatever order the folder
        // lists them.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        // Taken in the screen's own order, so cell i matches files[i].
        File[] files = Storage.listedFiles(screen);
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            if (files[i].getName().endsWith(".jpg")) {
                cell.itemView.findViewById(R.id.imageView).performClick();
                Intent pager = shadowOf(screen).getNextStartedActivity();
                assertEquals(images.class.getName(), pager.getComponent().getClassName());
                assertEquals(name, pager.getStringExtra("activity"));
                // The pager is built from the intent the grid started, so its page count and start
                // page come from that intent's extras.
                images pages = Storage.launch(images.class, pager);
                // Three pages for three files: the pager counts every file in the folder, the mp4
                // included, so grid position i is page i.
                assertEquals(3, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());
                assertEquals(i, ((ViewPager) pages.findViewById(R.id.viewPager)).getCurrentItem());
            } else {
                cell.itemView.findViewById(R.id.video).performClick();
                Intent zoom = shadowOf(screen).getNextStartedActivity();
                assertEquals(zoom.class.getName(), zoom.getComponent().getClassName());
                assertEquals(files[i].getAbsolutePath(), zoom.getStringExtra("path"));
            }
        }
        // a cell recycled from a video to an image shows the image, and back again
        int video = files[0].getName().endsWith(".mp4") ? 0 : files[1].getName().endsWith(".mp4") ? 1 : 2;
        MediaAdapter.MediaViewHolder cell = (MediaAdapter.MediaViewHolder) grid.findViewHolderForAdapterPosition(video);
        // Since there is only one mp4, (video + 1) % 3 is always an image. For example, with the
        // mp4 at 1, the cell is rebound to position 2 and then back to 1.
        grid.getAdapter().onBindViewHolder(cell, (video + 1) % 3);
        assertEquals(View.VISIBLE, cell.imageView.getVisibility());
        assertEquals(View.GONE, cell.videoView.getVisibility());
        grid.getAdapter().onBindViewHolder(cell, video);
        assertEquals(View.VISIBLE, cell.videoView.getVisibility());
    }

    @Test
    public void pagerSharesTheImageOnScreen() throws Exception {
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            Storage.write("WhatsApp/Media/WhatsApp Images/" + name, (byte) 1);
        }
        // Position 2 with whatsappimage: the pager should list WhatsApp Images and open on its
        // third file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), images.class)
                .putExtra("position", 2).putExtra("activity", "whatsappimage");
        images screen = Storage.launch(images.class, intent);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // PhotoView's attacher turns each page's image to a zoomable matrix
            assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) pager.getChildAt(i)).getScaleType());
        }
        // Guards the loop above, which checks nothing if the pager has no children.
        assertTrue(pager.getChildCount() > 0);
        screen.findViewById(R.id.plus).performClick();
        // The screen starts a chooser, so the share intent itself is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file is the page on screen, index 2 of the screen's imageFiles, matching the
        // position extra.
        assertEquals(Uri.fromFile(screen.imageFiles[2]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pagerOfAnUnknownScreenHasNoPages() {
        // An "activity" value that names no known screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), images.class)
                .putExtra("position", 0).putExtra("activity", "other");
        images screen = Storage.launch(images.class, intent);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void viewButtonShowsTheImage() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A real 30 by 20 JPEG, so that decodeFile returns a bitmap whose size can be checked.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        Storage.write("DCIM/Save Status/a.jpg", jpg.toByteArray());
        SaveStatus saves = Storage.launch(SaveStatus.class, null);
        ((ListView) saves.findViewById(R.id.lst)).getChildAt(0).findViewById(R.id.btn2).performClick();

        // Launches the very intent the view button started, so its path extra is the one
        // SaveStatus sent.
        image screen = Storage.launch(image.class, shadowOf(saves).getNextStartedActivity());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void zoomPlaysTheFile() throws Exception {
        // The file holds a single byte, not a real video. Only the path given to the VideoView and
        // its playing flag are checked, as the shadow reports them.
        File video = Storage.write("a.mp4", (byte) 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), zoom.class)
                .putExtra("path", video.getAbsolutePath());
        zoom screen = Storage.launch(zoom.class, intent);
        VideoView player = screen.findViewById(R.id.vid);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
    }
}
