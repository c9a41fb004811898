/*
 * Opens SettingActivity and taps its rows and switches. Each test then checks the stored
 * preference together with its effect: the vibration of the notification channel, the scheduled
 * alarms (by request code), or the next activity started. open() must run before click() or
 * started(), because both use the activity field it sets. Alarm codes follow the rules that
 * StartTest traces: 41 for the default alarm and 111 + hour * 100 + minute for each scheduled
 * time.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity activity;

    private SettingActivity open() {
        return activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private boolean pref(String key) {
        return MyApplication.mysettings.getBoolean(key, false);
    }

    /**
     * Each call takes the next queued intent, so consecutive calls see consecutive launches; null
     * means nothing else was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * These codes are sorted as numbers, so 111 precedes 841 and 2216.
     */
    private static List<Integer> alarmCodes() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) MyApplication.mContext.getSystemService(Context.ALARM_SERVICE));
        return alarms.getScheduledAlarms().stream()
                .map(a -> shadowOf(a.operation).getRequestCode()).sorted().collect(Collectors.toList());
    }

    /**
     * Builds a notification only to learn which channel it uses, so the vibrate flag is judged by
     * that channel, not by the notification.
     */
    private static NotificationChannel channelOfNextNotification() {
        String id = NotificationUtils.getNotificationOnTime("Title", "Body", 1).build().getChannelId();
        return NotificationUtils.getManager().getNotificationChannel(id);
    }

    @Test
    public void rowClickFlipsSwitchAndStores() {
        open();
        // A tap on the row flips the switch. The setting starts on, so one tap leaves it off.
        click(R.id.viewConfirmOnDelete);
        assertFalse(activity.<CompoundButton>findViewById(R.id.chkConfirmOnDelete).isChecked());
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_CONFIRM_ON_DELETE, true));
        click(R.id.viewVibrate);
        assertTrue(pref(SettingActivity.KEY_IS_VIBRATE_ON_ALARM));
        assertTrue(channelOfNextNotification().shouldVibrate());
        // Tapping the switch itself flips it back, and the channel must follow.
        click(R.id.chkVibrate);
        assertFalse(pref(SettingActivity.KEY_IS_VIBRATE_ON_ALARM));
        assertFalse(channelOfNextNotification().shouldVibrate());
    }

    @Test
    public void notificationsSetAndCancelDefaultAlarm() {
        open();
        // Notifications start on, so the first tap turns them off and leaves no alarm; the second
        // tap restores alarm 41.
        click(R.id.viewNotification);
        assertFalse(pref(SettingActivity.KEY_SHOW_NOTIFICATION));
        assertEquals(List.of(), alarmCodes());
        click(R.id.viewNotification);
        assertTrue(pref(SettingActivity.KEY_SHOW_NOTIFICATION));
        assertEquals(List.of(41), alarmCodes());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Three hours is 10,800,000 ms.
        assertEquals(3 * 60 * 60 * 1000, alarm.interval);
        assertEquals(ServiceCallReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        click(R.id.chkNotification);
        assertEquals(List.of(), alarmCodes());
    }

    @Test
    public void scheduleSetsAlarmPerTimeAndOpensEditor() {
        // The stored times give 111 + 0 + 0 = 111, 111 + 700 + 30 = 841 and 111 + 2100 + 5 = 2216.
        MyApplication.mysettings.edit().putString(SettingActivity.KEY_SCHEDULE_TEXT, "0:0,7:30,21:5,").commit();
        long now = System.currentTimeMillis();
        open();
        click(R.id.viewScheduleNotification);
        assertTrue(pref(SettingActivity.KEY_IS_SCHEDULE));
        assertEquals(List.of(111, 841, 2216), alarmCodes());
        // A time already passed today, such as 0:00, starts tomorrow instead of firing at once.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().stream().allMatch(a -> a.triggerAtTime >= now));
        // Turning the schedule on opens the editor; turning it off opens nothing.
        assertEquals(ManageSchedulesActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.viewScheduleNotification);
        assertFalse(pref(SettingActivity.KEY_IS_SCHEDULE));
        assertEquals(List.of(), alarmCodes());
        assertNull(started());
    }

    @Test
    public void hourTwentyScheduleKeepsDefaultAlarm() {
        MyApplication.mysettings.edit().putString(SettingActivity.KEY_SCHEDULE_TEXT, "20:30,").commit();
        // The default alarm 41 is set before the screen opens.
        SettingActivity.scheduleDefaultNotification(MyApplication.mContext);
        open();
        click(R.id.viewScheduleNotification);
        // 20:30 gives 111 + 2000 + 30 = 2141 next to 41, and turning the schedule off cancels only
        // 2141.
        assertEquals(List.of(41, 2141), alarmCodes());
        click(R.id.viewScheduleNotification);
        assertEquals(List.of(41), alarmCodes());
    }

    @Test
    public void darkThemeRelaunchesLauncher() {
        open();
        click(R.id.viewDarkTheme);
        // The default passed is true, so false proves the tap stored a value.
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_DARK_THEME, true));
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        Intent intent = started();
        // filterEquals compares action, data, type, component and categories, but not flags, so
        // the flag is checked separately.
        assertTrue(launch.filterEquals(intent));
        assertEquals(MainDrawerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void linksStartIntentsAndVersionShows() {
        open();
        String pkg = activity.getPackageName();
        click(R.id.viewRate);
        assertEquals("market://details?id=" + pkg, started().getDataString());
        // Opening the store page also records that rating was chosen.
        assertTrue(pref("isRateclicked"));
        click(R.id.viewMoreApps);
        assertEquals("market://search?q=pub:Solvoza", started().getDataString());
        click(R.id.viewAd1);
        assertEquals("market://details?id=com.example.quickvolumecontrols", started().getDataString());
        click(R.id.viewSuggestions);
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        click(R.id.viewShare);
        // Share starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + pkg));
        assertEquals("Version: 1.0", activity.<TextView>findViewById(R.id.txtVersion).getText().toString());
    }
}
