/*
 * Launches MainDrawerActivity three times against the same settings and database. The checks are
 * that default quotes are seeded once per batch flag, that help opens only on the first launch,
 * and that the default and scheduled alarms are set. launch() points HTTPS at loopback and waits
 * until the list is filled, and the @After method removes those properties again.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvoza.quotesoftheday.data.quoteMaster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls up to 500 times at 20 ms until the list has any row. It returns even if the list is
     * still empty, leaving the failure to the count assertion.
     */
    private static MainDrawerActivity launch() throws InterruptedException {
        // The seeded https image links then go to a closed loopback port, never off this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listSchedule);
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void firstLaunchSeedsOnceSchedulesAndOpensHelp() throws Exception {
        // Stored times 7:30 and 21:05 give codes 841 and 2216.
        MyApplication.mysettings.edit().putString(SettingActivity.KEY_SCHEDULE_TEXT, "7:30,21:5,").commit();
        MainDrawerActivity first = launch();
        ListView list = first.findViewById(R.id.listSchedule);
        // 73 rows appear on the first launch.
        assertEquals(73, list.getAdapter().getCount());
        Intent help = shadowOf(first).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        // Default every 3 hours under code 30 + 11, each stored time daily under 111 + hour * 100 + minute.
        List<String> alarms = new ArrayList<>();
        AlarmManager manager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            assertEquals(ServiceCallReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            alarms.add(shadowOf(alarm.operation).getRequestCode() + "/" + alarm.interval / 3600000);
        }
        alarms.sort(null);
        // This is a string sort, so "2216/24" comes before "41/3".
        assertEquals(List.of("2216/24", "41/3", "841/24"), alarms);

        MainDrawerActivity second = launch();
        // The second launch adds no quotes and starts no help screen.
        assertEquals(73, quoteMaster.getAllQuotes().size());
        assertNull(shadowOf(second).getNextStartedActivity());

        // Each batch has its own flag: clearing the second one seeds only its 39 links again.
        MyApplication.mysettings.edit().remove("defaultimported2").commit();
        launch();
        // 73 + 39 = 112.
        assertEquals(73 + 39, quoteMaster.getAllQuotes().size());
    }
}
