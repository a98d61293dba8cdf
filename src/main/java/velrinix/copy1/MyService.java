/*
 * A started service that keeps a listener on the temp node and posts a big-picture thumbnail
 * notification when temp names a video title not seen before. onStartCommand attaches the listener
 * through watchTemp and onDestroy detaches it. The listener compares temp's title with the title
 * saved in the private file filename.txt. When they differ, or the file holds fewer than two
 * bytes, it sets the imageUrl, title and link fields, runs DownloadFileAsync and saves the new
 * title. The task downloads the thumbnail and posts it on channel "default" with id 1, opening
 * SplashScreen on tap.
 */
package velrinix.copy1;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MyService extends Service {

    DatabaseReference mDatabase;
    String imageUrl = "", link = "";
    String title = "";
    public static boolean listening = true;
    ArrayList linklist = new ArrayList();
    ArrayList titlelist = new ArrayList();
    ArrayList catlist = new ArrayList();
    /**
     * The listener attached to temp, kept so watchTemp and onDestroy can detach it.
     */
    ValueEventListener vlistener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    // Every start request, including repeated startService calls, goes through watchTemp, which
    // swaps the listener rather than adding a second one.
    watchTemp();
        // START_STICKY has the system recreate the service after killing it; onStartCommand then
        // runs again and watchTemp() sets the listener up again.
        return START_STICKY;
    }


        /**
         * Each call replaces the listener on temp with a new one, which onDestroy removes.
         */
        public void watchTemp()
        {

            mDatabase = FirebaseDatabase.getInstance().getReference();
            if (vlistener != null) mDatabase.child("temp").removeEventListener(vlistener);

            vlistener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {



                    // Fires with the current data on attach and again on each change. The
                    // saved-title check below keeps a restarted service from notifying the same
                    // title again.
                    if (dataSnapshot.child("link").exists()) {

                        String key = dataSnapshot.child("link").getValue().toString();
                        String title1 = dataSnapshot.child("title").getValue().toString();
                        // the file holds the title of the last notified video
                        File file = getFileStreamPath("filename.txt");
                        // A missing file has length 0, so the first run takes this branch; a saved
                        // title of one byte also lands here and notifies every time.
                        if(file.length()<2) {
                            imageUrl = "https://img.youtube.com/vi/" + key + "/0.jpg";
                            title = title1;
                            link = key;
                            // imageUrl and title are set first because the task reads them from the
                            // fields.
                            new DownloadFileAsync().execute();

                            try {

                                // FileWriter truncates, so the file holds only the latest title.
                                // It is written right after execute(), before the download
                                // finishes.
                                FileWriter fw = new FileWriter(file);
                                fw.write(title);
                                fw.close();
                            } catch (IOException exp) {
                                exp.printStackTrace();
                            }
                        }
                        else {

                            FileReader fr = null;
                            try {
                                fr = new FileReader(file);

                                BufferedReader br = new BufferedReader(fr);
                                // Only the first line is read, so a title containing a line break
                                // never equals the saved value and notifies on every change.
                                String nowstring = br.readLine();
                                br.close();
                                    // A title equal to the saved one produces no notification.
                                    if (!nowstring.equals(title1)) {


                                        imageUrl = "https://img.youtube.com/vi/" + key + "/0.jpg";
                                        title = title1;
                                        link = key;
                                        new DownloadFileAsync().execute();

                                        try {
                                            FileWriter fw = new FileWriter(file);
                                            fw.write(title);
                                            fw.close();
                                        } catch (IOException exp) {
                                            exp.printStackTrace();
                                        }
                                    }

                            } catch (FileNotFoundException e) {

                        }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                        }


                    }



                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }

            };
            mDatabase.child("temp").addValueEventListener(vlistener);

        }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A non-null vlistener means watchTemp has run and mDatabase is set.
        if (vlistener != null) mDatabase.child("temp").removeEventListener(vlistener);


    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }



    // Downloads the video thumbnail and shows it in a big-picture notification
    class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * Same download as in MyFirebaseMessagingService: the field imageUrl is the source, and null
         * is returned on any failure.
         */
        @Override
        protected Bitmap doInBackground(String... aurl) {
            Bitmap bitmap;
            try {
                URL url = new URL(imageUrl);
                // The connection only serves to log the content length; decoding reads the image
                // through a second request from openStream().
                URLConnection connection = url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lengthOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                bitmap = BitmapFactory.decodeStream(input);

                input.close();


            } catch (Exception e) {
                bitmap=null;
            }
            return bitmap;
        }

        @Override

        protected void onPostExecute(Bitmap bitmap) {


            // From Android O, notify needs an existing channel, so "default" is created before
            // building the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("default", "App_Test", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("Test");
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
            }
            NotificationCompat.BigPictureStyle bigPicture =
                    new NotificationCompat.BigPictureStyle().bigPicture(bitmap);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyService.this.getApplicationContext(), "default")
                    .setSmallIcon(R.drawable.icon)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(bigPicture);

            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Intent intent = new Intent(MyService.this.getApplicationContext(), SplashScreen.class);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(MyService.this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, mBuilder.build());

        }

    }


}
