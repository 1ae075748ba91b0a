/*
 * Robolectric tests of the messaging service. Each test delivers a message by starting the service
 * with a messaging-event intent whose string extras hold the notification fields and an image url.
 * The posted notification is then read back from the shadow notification manager. A local HTTP
 * server serves a small PNG, so the picture download runs without outside network. NATIVE graphics
 * mode makes the decoded pixels real enough to check colour and width.
 */
package com.garveza.blurbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garveza.blurbackground.activity.LandingActivity;
import com.garveza.blurbackground.service.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    /**
     * Extras come as key and value pairs, so their count must be even.
     */
    private void receive(String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The notification uses a custom content view. Applying its RemoteViews inflates a real view
     * whose TextViews can be read.
     */
    private String text(Notification notification, int id) {
        View view = notification.contentView.apply(context, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void messagePostsNotificationWithItsPictureThatOpensLanding() throws Exception {
        // A 40x20 all-red PNG, so the big picture can be recognised by its width and any one
        // pixel.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port. The handler answers the picture path with
        // status 200 and the PNG bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        // The server is stopped in finally, so it never outlives the test. The picture must
        // therefore be fetched before receive returns.
        try {
            receive("notification.title", "New frames", "notification.body", "Try them now",
                    "image-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
        } finally {
            server.stop(0);
        }

        // Reads the notification posted under id 0 with no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("notification_channel", notification.getChannelId());
        assertEquals("New frames", text(notification, R.id.title));
        assertEquals("Try them now", text(notification, R.id.message));
        // The downloaded picture becomes the expanded big picture, a large icon is set as well,
        // and a tap starts landing.
        Bitmap bigPicture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(40, bigPicture.getWidth());
        assertEquals(Color.RED, bigPicture.getPixel(5, 5));
        assertNotNull(notification.getLargeIcon());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithoutPictureStillPostsNotification() {
        // Without image-url the notification still posts its title, but with no big picture and no
        // large icon.
        receive("notification.title", "New frames", "notification.body", "Try them now");
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New frames", text(notification, R.id.title));
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void messageWithoutNotificationPartPostsNothing() {
        // A message holding only an image url and no notification fields posts nothing.
        receive("image-url", "http://127.0.0.1:1/picture.png");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
