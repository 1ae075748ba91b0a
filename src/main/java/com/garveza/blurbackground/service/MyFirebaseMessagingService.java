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

/**
 * Touches move the shape mask, a pinch resizes it, and a rotation gesture turns it. Every touch
 * redraws, compositing the mask over a fresh base bitmap.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Any failure, including a null or malformed URL, is caught and yields null, so the
     * notification is still posted without an image.
     */
    public Bitmap downloadImage(String str) {


        try {
            URL url = new URL(str);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            String str2 = "Error in getting notification image: " + e.getLocalizedMessage();
            return null;
        }
    }

    public final RemoteViews createRemoteViews(String str, String str2) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, str);
        remoteViews.setTextViewText(R.id.message, str2);
        remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        return remoteViews;
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            // When the data payload has no "image-url" entry, null is passed on and downloadImage
            // returns null.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),
                    remoteMessage.getData().get("image-url"));
        }
    }

    public void showNotification(String str, String str2, String str3) {

        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 1073741824);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(activity);
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setContent(createRemoteViews(str, str2));
        } else {
            builder.setContentTitle(str);
            builder.setContentText(str2);
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs an existing channel; registering the same id on
            // every message does not create duplicates.
            notificationManager.createNotificationChannel(new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH));
        }
        // The image is fetched synchronously before posting, so a slow server delays the
        // notification.
        Bitmap downloadImage = downloadImage(str3);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(downloadImage);
        style.bigLargeIcon(null);
        builder.setStyle(style);
        builder.setLargeIcon(downloadImage);
        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0, builder.build());
    }
}
