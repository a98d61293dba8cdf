/* Plain stand-in for Firebase Cloud Messaging's message: its notification title is the "title" extra. */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        // Never null here; Firebase gives null for data-only messages.
        return new Notification(data.getString("title"));
    }

    public static class Notification {
        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
