/*
 * Runs the app's push service through Robolectric's service controller, with the message carried
 * as extras of the start intent. Posted notifications are read from the NotificationManager's
 * shadow. One test sends a title and body and checks the notification and where tapping it leads.
 * The other replays the intent a video screen starts and expects nothing to be posted.
 */
package com.meldera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push-message service that the video screens start. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageBecomesNotificationThatOpensTheLauncher() {
        // The title and body keys give the message a notification part, so onMessageReceived
        // builds a notification.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), FirebaseMessagingService.class)
                .putExtra(RemoteMessage.TITLE, "New statuses").putExtra(RemoteMessage.BODY, "Three new");
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The service posts under one fixed id, so this is its only notification.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New statuses", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DownloadStatus.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startedAsTheVideoScreensStartItPostsNothing() {
        whatsappvideo screen = Storage.launch(whatsappvideo.class, null);
        Intent start = shadowOf(screen).getNextStartedService();
        // Passes only if the intent the video screen sent carries neither the title key nor the
        // body key, so no notification part is found.
        Robolectric.buildService(FirebaseMessagingService.class, start).create().startCommand(0, 1);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
