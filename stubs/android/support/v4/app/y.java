// Stand-in for the support library's NotificationCompat, under the obfuscated names the app uses.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class y {

    // Style base: holds the framework style handed to the builder.
    public abstract static class e {
        final Notification.Style style;

        e(Notification.Style style) {
            this.style = style;
        }
    }

    // Big text style.
    public static class c extends e {
        public c() {
            super(new Notification.BigTextStyle());
        }

        public c a(CharSequence bigText) {
            ((Notification.BigTextStyle) style).bigText(bigText);
            return this;
        }
    }

    // Big picture style.
    public static class b extends e {
        public b() {
            super(new Notification.BigPictureStyle());
        }

        public b a(Bitmap picture) {
            ((Notification.BigPictureStyle) style).bigPicture(picture);
            return this;
        }

        // Summary text.
        public b a(CharSequence summary) {
            ((Notification.BigPictureStyle) style).setSummaryText(summary);
            return this;
        }
    }

    // Builder over the framework Notification.Builder.
    public static class d {
        private final Notification.Builder builder;

        public d(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        // Small icon.
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // Title.
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // Content intent.
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // Text.
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d a(e style) {
            builder.setStyle(style.style);
            return this;
        }

        // Auto-cancel.
        public d b(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        // Visibility.
        public d c(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        // Priority (channels decide it from API 26).
        public d b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        // Vibration pattern.
        public d a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        // Large icon.
        public d a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        // Ongoing.
        public d a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        // Build.
        public Notification a() {
            return builder.build();
        }
    }
}
