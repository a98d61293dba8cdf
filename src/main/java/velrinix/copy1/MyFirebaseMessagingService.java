/*
 * Posts notifications for Firebase Cloud Messaging deliveries, and after each delivery watches the
 * temp node of the Realtime Database to post a thumbnail notification for the video it names.
 * handleIntent lets the base class dispatch the message to onMessageReceived, which posts a plain
 * notification titled from the message, then calls watchTemp. The temp listener stores the
 * thumbnail URL, title and link in fields that DownloadFileAsync reads, and the task posts a
 * big-picture notification. Both notifications use channel "default", id 1 and a SplashScreen tap
 * target, so the later one replaces the earlier.
 */
package velrinix.copy1;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reassigned on each watchTemp call and used there to detach the previous listener.
     */
    DatabaseReference mDatabase;
    /**
     * Shared between the temp listener and DownloadFileAsync; onMessageReceived also writes title.
     */
    String imageUrl = "", link = "";
    String title = "";
    /**
     * The listener currently attached to temp, kept so the next watchTemp can detach it.
     */
    ValueEventListener vlistener;
    /**
     * Every delivered intent goes to the base dispatch, which calls onMessageReceived, and then to
     * watchTemp().
     */
    public void handleIntent(Intent intent) {
        Log.d("FCM", "handleIntent "  );

            super.handleIntent(intent);
            watchTemp();

    }
    /**
     * Each call replaces the listener on temp with a new one, so a single change of temp starts one
     * download.
     */
    public void watchTemp()
    {

        mDatabase = FirebaseDatabase.getInstance().getReference();
        // Detaching from the same temp path keeps repeated deliveries from stacking listeners,
        // each of which would start its own download.
        if (vlistener != null) mDatabase.child("temp").removeEventListener(vlistener);

        vlistener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {



                    // A value listener fires once with the current data as soon as it is attached
                    // and again on each change, so every fresh listener posts the current temp
                    // video right away.
                    if (dataSnapshot.child("link").exists()) {

                        String key = dataSnapshot.child("link").getValue().toString();
                        String title1 = dataSnapshot.child("title").getValue().toString();

                        imageUrl = "https://img.youtube.com/vi/" + key + "/0.jpg";
                        title = title1;
                        link = key;
                        // The task reads imageUrl and title from these fields, so both have to be
                        // set before execute().
                        new DownloadFileAsync().execute();

                    }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        };
        mDatabase.child("temp").addValueEventListener(vlistener);

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
                // title keeps its previous value when the message carries no notification payload.
                if (remoteMessage.getNotification() != null) title=remoteMessage.getNotification().getTitle();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating "default" before each notify
        // makes sure the channel is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("default", "App_Test", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Test");
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "default")
                .setSmallIcon(R.drawable.icon)
                .setColor(getResources().getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts and
        // updates its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Id 1 is shared with the big-picture notification in DownloadFileAsync, so each post
        // replaces the previous one.
        mNotificationManager.notify(1, mBuilder.build());
    }



    // Downloads the video thumbnail and shows it in a big-picture notification
    class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * Ignores its arguments and downloads from the field imageUrl; any failure returns null.
         */
        @Override
        protected Bitmap doInBackground(String... aurl) {
            Bitmap bitmap;
            try {
                URL url = new URL(imageUrl);
                // This connection is only used to read and log the content length; the image
                // itself is fetched by a second request through url.openStream().
                URLConnection connection = url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lengthOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                // decodeStream returns null for data it cannot decode, and that null goes on to
                // onPostExecute.
                bitmap = BitmapFactory.decodeStream(input);

                input.close();


            } catch (Exception e) {
                bitmap=null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("default", "App_Test", importance);
                mChannel.setDescription("Test");
                mNotificationManager.createNotificationChannel(mChannel);
            }

            // bitmap is null when the download or decode failed.
            NotificationCompat.BigPictureStyle bigPicture =
                    new NotificationCompat.BigPictureStyle().bigPicture(bitmap);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "default")
                    .setSmallIcon(R.drawable.icon)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(bigPicture);

            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            mNotificationManager.notify(1, mBuilder.build());
        }

    }

}
