// Stand-in for a push message: the push server is not rebuilt here. Its notification part is read
// from the keys below.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public static final String TITLE = "gcm.notification.title";
    public static final String BODY = "gcm.notification.body";
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part, or null for a message that has none. */
    public Notification getNotification() {
        return data.containsKey(TITLE) || data.containsKey(BODY) ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return data.getString(TITLE);
        }

        public String getBody() {
            return data.getString(BODY);
        }
    }
}
