package com.solvoza.quotesoftheday;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.solvoza.quotesoftheday.marketing.Utilities;

/**
 * Helper class to manage notification channels, and create notifications.
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * The channel without vibration; getChannelId adds ".VIBRATE" for the one with it. Renaming it
     * creates a separate channel and leaves the old one in place with its settings.
     */
    public static final String ANDROID_CHANNEL_ID = "com.solvoza.quotesoftheday.TIMER";
    public static final String ANDROID_CHANNEL_NAME = "QUOTES CHANNEL";

    private static NotificationManager mManager;
    /**
     * Constructor.
     *
     * @param base Context.
     */
    public NotificationUtils(Context base) {
        // Running this on every construction is harmless, because re-creating an existing channel
        // ID does not reset it.
        super(base);

        // Create the channel.
        createChannels();
    }

    public static void cancelNotification(int notification_id) {
        getManager().cancel(notification_id);
    }

    /**
     * The channel that notifications post to. A channel keeps the vibration it was created with,
     * so each value of the vibrate preference has its own channel.
     */
    public static String getChannelId() {
        return MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)
                ? ANDROID_CHANNEL_ID + ".VIBRATE" : ANDROID_CHANNEL_ID;
    }

    /**
     * Channels exist only from API 26. Earlier versions skip this entirely. Runs at start and when
     * the vibrate preference changes.
     */
    public static void createChannels() {

        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(getChannelId(),
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notifications posted to this channel appear on the lockscreen
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Sets whether notifications posted to this channel should vibrate.
            if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
                androidChannel.enableVibration(true);
            } else {
                androidChannel.enableVibration(false);
            }

            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.GREEN);

            getManager().createNotificationChannel(androidChannel);
        }
    }

    /**
     * Get a notification of type 1
     *
     * Provide the builder rather than the notification it's self as useful for making notification
     * changes
     *
     * @param title the title of the notification
     * @param body the body text for the notification
     * @return the notification builder
     */
    public static NotificationCompat.Builder getNotificationOnTime(String title, String body, int notificid) {
        Intent intent = new Intent(MyApplication.mContext, MainDrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code keeps pending intents for different notifications apart. With the same
        // code, FLAG_UPDATE_CURRENT reuses the existing one and replaces its extras.
        PendingIntent alarmIntent = PendingIntent.getActivity(
                MyApplication.mContext,
                notificid,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Millisecond pattern whose first entry is a delay: {1000, 1000} waits one second then
        // vibrates one second, while {0} has no vibrating phase.
        long[] accVibrate = {0};

        long[] pattern = null;
        if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
            pattern = new long[]{1000, 1000};
        } else {
            pattern = accVibrate;
        }

        return new NotificationCompat.Builder(MyApplication.mContext, getChannelId())
                .setSmallIcon(R.drawable.icn_not_newquote)
                .setContentTitle(title)
                .setContentIntent(alarmIntent)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(pattern)
                .setLargeIcon(Utilities.drawableToBitmap(MyApplication.mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                .setOngoing(false);
    }

    /**
     * Get a notification of type 2
     *
     * Provide the builder rather than the notification it's self as useful for making notification
     * changes.
     *
     * @param title the title of the notification
     * @param body the body text for the notification
     * @return the builder as it keeps a reference to the notification
     */
    public static NotificationCompat.Builder getNotificationOnTimeWithImage(Bitmap bitmap, String title, String body, int notificid) {
        Intent intent = new Intent(MyApplication.mContext, MainDrawerActivity.class);

        Bundle bundle = new Bundle();
        // If the activity is already on the stack, the activities above it are finished and it
        // comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);


        PendingIntent alarmIntent = PendingIntent.getActivity(
                MyApplication.mContext,
                notificid,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long[] accVibrate = {0};

        long[] pattern = null;
        if (MyApplication.mysettings.getBoolean("pref_isVibrateOnAlarm", false)) {
            pattern = new long[]{1000, 1000};
        } else {
            pattern = accVibrate;
        }


        return new NotificationCompat.Builder(MyApplication.mContext, getChannelId())
                .setSmallIcon(R.drawable.icn_not_newquote)
                .setContentTitle(title)
                .setContentIntent(alarmIntent)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body))
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(pattern)
                .setLargeIcon(Utilities.drawableToBitmap(MyApplication.mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                .setOngoing(false);
    }


    /**
     * Get the notification manager.
     *
     * Utility method as this helper works with it a lot.
     *
     * @return The system service NotificationManager
     */
    public static NotificationManager getManager() {
        // Cached for the process lifetime. MyApplication.mContext must be set before the first
        // call.
        if(mManager == null){

            mManager = (NotificationManager) MyApplication.mContext.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }

        return mManager;
    }

}
