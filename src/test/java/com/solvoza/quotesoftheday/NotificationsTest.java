/*
 * Checks the notification channel and the two notification builders. Each built notification must
 * carry the fixed title and body, the expected style template, the app's channel and a vibration
 * pattern that follows the vibrate setting. check() holds the assertions the text and image
 * variants share.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static void check(Notification notification, Class<?> style, long[] vibration) {
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // EXTRA_TEMPLATE holds the style's class name, which tells BigTextStyle apart from
        // BigPictureStyle.
        assertEquals(style.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(NotificationUtils.getChannelId(), notification.getChannelId());
        assertArrayEquals(vibration, notification.vibrate);
    }

    @Test
    public void channelExistsAfterStart() {
        // Nothing in this test creates the channel, so it must already exist once the application
        // has started under Robolectric.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID));
    }

    @Test
    public void buildersCarryTextStyleAndTheVibrationAsked() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (boolean vibrate : new boolean[]{false, true}) {
            MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_VIBRATE_ON_ALARM, vibrate).commit();
            // The pattern is never null: {0} when vibration is off and {1000, 1000} when it is on.
            long[] vibration = vibrate ? new long[]{1000, 1000} : new long[]{0};

            Notification text = NotificationUtils.getNotificationOnTime("Title", "Body", 1).build();
            check(text, Notification.BigTextStyle.class, vibration);
            // The big text repeats the body.
            assertEquals("Body", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

            Notification image = NotificationUtils.getNotificationOnTimeWithImage(picture, "Title", "Body", 2).build();
            check(image, Notification.BigPictureStyle.class, vibration);
            assertNotNull(image.extras.get(Notification.EXTRA_PICTURE));
        }
    }
}
