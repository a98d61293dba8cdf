/*
 * Robolectric tests of the notification path: MyService, which reacts to writes to temp;
 * MyFirebaseMessagingService, which posts pushed messages; and a check of Addactivity. Before each
 * test, AsyncTask work is made to run at once and is counted, so a test can assert how many
 * downloads a notification started. posted idles, reads notification 1 and cancels everything, so
 * each call sees only what was posted since the previous one.
 */
package velrinix.copy1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The services that notify of a new link, and Addactivity. */
public class NotifyTest extends AppTest {
    private NotificationManager manager;
    private int downloads;

    @Before
    public void downloadsRunAtOnce() {
        // Every AsyncTask's executor is replaced. The lambda counts the task and then runs it at
        // once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            downloads++;
            task.run();
        });
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The title of the notification posted since the last call, or null; it must have a channel, and the tap must open SplashScreen. */
    private String posted() {
        idle();
        if (shadowOf(manager).size() == 0) return null;
        // Only id 1 is read, so both services are expected to post under that id.
        Notification n = shadowOf(manager).getNotification(1);
        assertNotNull(n.getChannelId());
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        assertEquals(SplashScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        manager.cancelAll();
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void myServiceNotifiesOncePerNewTitle() {
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        records("news", 1);
        assertEquals("t1", posted());
        // Same title t1 with a different link must post nothing, so the title is what marks a link
        // as new.
        db.child("temp").setValue(new Info("news", "other", "d", "t1"));
        assertNull(posted());
        records("news", 2);
        assertEquals("t2", posted());
    }

    @Test
    public void messagingServiceNotifiesEachMessageAndThenTempOnce() {
        Bundle message = new Bundle();
        message.putString("title", "Hello");
        Intent delivered = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message);
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, delivered).create().startCommand(0, 1);
        assertEquals("Hello", posted());
        // A second delivery of the same message must post again, unlike a repeated title in temp.
        service.startCommand(0, 2);
        assertEquals("Hello", posted());
        // The counter is reset so that only downloads started by the temp change count, and that
        // must be exactly one.
        downloads = 0;
        records("news", 1);
        assertEquals("t1", posted());
        assertEquals(1, downloads);
    }

    @Test
    public void addactivityKeepsTheLink() {
        // code is read directly off the activity, so the field must stay accessible to this
        // package.
        assertEquals("abc", open(Addactivity.class, new Intent().putExtra("link", "abc")).code);
    }
}
