/*
 * Stand-in for a notification-compat library, reached under one-letter names: oa.e is a
 * notification builder and oa.b a big-picture style, handing on to android.app.Notification's
 * Builder and BigPictureStyle.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

public class oa {
    public static class e {
        private final Notification.Builder builder;

        public e(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        /** Small icon. */
        public e u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Auto-cancel. */
        public e e(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Vibration pattern. */
        public e y(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /** Only alert once. */
        public e r(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /** Content intent. */
        public e h(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Custom content view. */
        public e g(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        /** Title. */
        public e j(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public e i(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Style. */
        public e w(b style) {
            builder.setStyle(style.style);
            return this;
        }

        /** Large icon. */
        public e n(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }

    public static class b {
        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        /** Big picture. */
        public b i(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }

        /** Large icon in the expanded view. */
        public b h(Bitmap icon) {
            style.bigLargeIcon(icon);
            return this;
        }
    }
}
