/*
 * Edits the stored schedule through ManageSchedulesActivity and checks three things after each
 * change: the settings string, the listed rows and the alarms. alarms() renders each alarm as
 * request code and interval in hours, so an added or deleted time shows up as an added or removed
 * entry. The request code is 111 + hour * 100 + minute, so 7:30 gives 841 and 7:45 gives 856.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEditorTest {

    /** Request code of each scheduled alarm with its interval in hours. */
    private static List<String> alarms() {
        List<String> codes = new ArrayList<>();
        AlarmManager manager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            // The interval is in milliseconds; dividing by 3,600,000 gives whole hours, so a daily
            // alarm reads "/24".
            codes.add(shadowOf(alarm.operation).getRequestCode() + "/" + alarm.interval / 3600000);
        }
        // This is a string sort, so "841/24" comes before "856/24".
        codes.sort(null);
        return codes;
    }

    /**
     * Rows are read as direct children of the list, in display order.
     */
    private static String rowText(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtNoteText)).getText().toString();
    }

    @Test
    public void addsAndDeletesTimesWithTheirAlarms() {
        // Each time is stored as "h:m" followed by a comma, including the last.
        MyApplication.mysettings.edit().putString(SettingActivity.KEY_SCHEDULE_TEXT, "7:30,").commit();
        ManageSchedulesActivity activity = Robolectric.buildActivity(ManageSchedulesActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.listSchedules);
        assertEquals(1, list.getChildCount());
        assertEquals("7:30", rowText(list, 0));

        activity.findViewById(R.id.btnAddSchedule).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(7, 45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted by the dialog's positive button before the settings are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7:30,7:45,", MyApplication.mysettings.getString(SettingActivity.KEY_SCHEDULE_TEXT, ""));
        // Two times in one hour keep an alarm each, and deleting one keeps the other's.
        assertEquals(List.of("841/24", "856/24"), alarms());
        assertEquals("7:45", rowText(list, 1));

        // Deleting the first row removes "7:30," from the string and cancels only alarm 841.
        list.getChildAt(0).findViewById(R.id.viewDeleteNote).performClick();
        assertEquals("7:45,", MyApplication.mysettings.getString(SettingActivity.KEY_SCHEDULE_TEXT, ""));
        assertEquals(List.of("856/24"), alarms());
        assertEquals(1, list.getChildCount());
        assertEquals("7:45", rowText(list, 0));
    }
}
