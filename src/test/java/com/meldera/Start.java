/*
 * A manual run rather than a check. It copies a host directory tree into Robolectric's external
 * storage and starts whichever activity the manifest marks as launcher. It prints one line per
 * visible row and saves a PNG of the window. The Config qualifiers fix the screen, so the picture
 * and the visible rows match a 360 by 640 dp phone at xhdpi. The storage property must be set,
 * since Paths.get is given its value directly.
 */
package com.meldera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The app's start in its host: mvn -B -q test -Dtest=Start -Dstorage=DIR copies DIR's tree into
 * external storage, launches the manifest's MAIN/LAUNCHER activity, prints the screen and its rows
 * and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Path from = Paths.get(System.getProperty("storage"));
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> tree = Files.walk(from)) {
            // Files.walk yields the root first. The root relativizes to the empty path, which
            // resolves to the storage root itself, and createDirectories accepts that existing
            // folder.
            for (Path p : (Iterable<Path>) tree::iterator) {
                // toString lets the relative path cross from the host's file system to the storage
                // directory's.
                Path target = to.resolve(from.relativize(p).toString());
                // Files.copy throws if the target already exists, so external storage must not
                // already hold a file at that path.
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }

        // Finds the launcher the way a home screen would, by resolving this intent, so a change in
        // the manifest is followed without editing the test.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("screen: " + launcher.name);
        File[] files = Storage.listedFiles(activity);
        ListView list = activity.findViewById(R.id.lst);
        ViewGroup rows = list != null ? list : (ViewGroup) activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // ListView children are only the visible rows, starting at getFirstVisiblePosition;
            // RecyclerView children are taken as positions counted from 0.
            int position = list != null ? list.getFirstVisiblePosition() + i : i;
            boolean video = row.findViewById(R.id.video).getVisibility() == View.VISIBLE;
            TextView text = row.findViewById(R.id.text);
            // A screen with no File[] field prints "?" for the name, and text is printed only for
            // rows that have a text view.
            System.out.println("row " + position + ": " + (files == null ? "?" : files[position].getName())
                    + " (" + (video ? "video" : "image") + ")" + (text == null ? "" : " " + text.getText()));
        }

        View screen = activity.getWindow().getDecorView();
        // At xhdpi there are 2 pixels per dp, so a window filling the 360 by 640 dp screen gives a
        // 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder,
        // so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
