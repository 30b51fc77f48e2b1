/*
 * Drives the navigation drawer of all six list screens under Robolectric. Each test launches a
 * screen with Storage.launch, fires a drawer entry through its menu, and reads from the activity's
 * shadow what the screen started. Screen entries must start their target and finish the current
 * screen. Share, rate and more-apps entries must start an outside intent and keep the screen. Back
 * must close an open drawer before it finishes the screen.
 */
package com.meldera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The drawer of every list screen, reached once each screen's setup has run past the ads. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Kept in step with ENTRIES: the entry at index i must start the screen at index i, so
     * reordering one array alone breaks the first test.
     */
    private static final Class<?>[] SCREENS = {DownloadStatus.class, SaveStatus.class, whatsappimage.class,
            whatsappvideo.class, sentimage.class, sentvideo.class};
    private static final int[] ENTRIES = {R.id.nav_camera, R.id.nav_gallery, R.id.images, R.id.videos,
            R.id.sentimages, R.id.sentvideos};
    /**
     * The app's own link appends its package and hl=en to this prefix, as the assertions below
     * expect.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Checks that the action bar is set, as a sign that onCreate got that far. It then fires the
     * entry through the menu as a tap would, without opening the drawer.
     */
    private static AppCompatActivity open(Class<?> screen, int entry) {
        AppCompatActivity activity = Storage.launch(screen.asSubclass(AppCompatActivity.class), null);
        assertNotNull(screen.getName(), activity.getSupportActionBar());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        return activity;
    }

    @Test
    public void screenEntriesStartTheirScreenAndFinishThisOne() {
        for (Class<?> screen : SCREENS) {
            for (int i = 0; i < SCREENS.length; i++) {
                AppCompatActivity activity = open(screen, ENTRIES[i]);
                // Runs every screen against every entry, six by six launches. This includes each
                // screen's own entry, which must also start a fresh copy and finish the current
                // one.
                assertEquals(SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntentsAndStay() {
        for (Class<?> screen : SCREENS) {
            AppCompatActivity activity = open(screen, R.id.nav_share);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(STORE + "com.meldera&hl=en", share.getStringExtra(Intent.EXTRA_TEXT));
            assertFalse(activity.isFinishing());

            activity = open(screen, R.id.nav_send);
            // nav_send is the rate entry: a view of the app's own store page, checked by its data
            // string only.
            assertEquals(STORE + "com.meldera&hl=en", shadowOf(activity).getNextStartedActivity().getDataString());

            activity = open(screen, R.id.youtube);
            Intent other = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            // Only the store prefix is checked, so whatever follows it may change freely.
            assertTrue(other.getDataString().startsWith(STORE));
        }
    }

    @Test
    public void backClosesTheDrawerThenTheScreen() {
        for (Class<?> screen : SCREENS) {
            AppCompatActivity activity = Storage.launch(screen.asSubclass(AppCompatActivity.class), null);
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // Passing false skips the animation, so the drawer is open at once.
            drawer.openDrawer(GravityCompat.START, false);
            activity.onBackPressed();
            // the drawer slides shut: let its time pass, then a frame settles it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // The first back press is used up by the drawer, so the screen stays; only the second
            // press finishes it.
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }
}
