/*
 * Turns incoming Firebase push messages into a local notification that opens LandingActivity.
 * onMessageReceived passes the notification's title and body, plus the "image-url" data entry, to
 * showNotification. showNotification builds the notification around the custom RemoteViews from
 * createRemoteViews and makes sure the "notification_channel" channel exists on Android O and
 * later. It then downloads the image with downloadImage on the calling thread and attaches it
 * before posting.
 */
package com.garveza.blurbackground.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garveza.blurbackground.R;
import com.garveza.blurbackground.activity.LandingActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Fetches the URL and decodes the response body into a Bitmap. Any Exception, such as a null
     * or malformed URL or a network failure, yields null, and decodeStream can also return null
     * for data it cannot decode. The stream closes before the finally block disconnects the
     * connection.
     */
    public Bitmap downloadImage(String imageUrl) {


        try {
            URL url = new URL(imageUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final RemoteViews createRemoteViews(String title, String message) {
        // Inflates R.layout.notification for this app's package and fills its title, message and
        // icon views.
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        return remoteViews;
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification payload are dropped. A missing "image-url" entry gives a
        // null URL, which downloadImage turns into a null image.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),
                    remoteMessage.getData().get("image-url"));
        }
    }

    public void showNotification(String title, String message, String imageUrl) {

        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
        // From API 16 the custom layout replaces the standard content. Below that, the builder's
        // own title and text fields are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContent(createRemoteViews(title, message));
        } else {
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O, and creating a channel whose id already exists
            // does not add a second one.
            notificationManager.createNotificationChannel(new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH));
        }
        // This blocks until the download finishes or fails. A null image is passed straight into
        // the style and the large icon.
        Bitmap image = downloadImage(imageUrl);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(image);
        // Clearing bigLargeIcon hides the large icon while the notification is expanded, so the
        // image then appears only as the big picture.
        style.bigLargeIcon(null);
        builder.setStyle(style);
        builder.setLargeIcon(image);
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, builder.build());
    }
}
