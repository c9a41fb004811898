/*
 * Edits the notification times, which are kept as one text in the shared settings. The list shows
 * a NoteAdapter. The add button opens a time picker; the picked time is appended to the stored
 * text, all notifications are rescheduled through SettingActivity, and a fresh adapter is set. The
 * theme has to be chosen before super.onCreate. listSchedules must be assigned before any time can
 * be added.
 */
package com.solvoza.quotesoftheday;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The schedule editor: lists the stored notification times through NoteAdapter (which also deletes
 * them) and adds a time picked in a TimePickerDialog.
 */
public class ManageSchedulesActivity extends AppCompatActivity {

    /**
     * Kept as a field so addSchedule can put a new adapter on the same list after each addition.
     */
    private RecyclerView listSchedules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in SettingActivity, the theme is set before the views inflate; missing counts as dark.
        if (MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_DARK_THEME, true)) {
            setTheme(R.style.ThemeBaseDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_schedules);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listSchedules = (RecyclerView) findViewById(R.id.listSchedules);
        listSchedules.setAdapter(new NoteAdapter(this));

        findViewById(R.id.btnAddSchedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current time of day, in 24-hour or 12-hour form
                // according to the device setting. Either way, onTimeSet receives the hour as 0 to
                // 23.
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(ManageSchedulesActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        addSchedule(hour, minute);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(ManageSchedulesActivity.this)).show();
            }
        });
    }

    /** Appends "H:M," to the stored times, sets the alarms and shows the new list. */
    private void addSchedule(int hour, int minute) {
        // A missing setting reads as empty, so the first time stored is just "H:M,". For example,
        // with "7:30," stored, picking 21:05 stores "7:30,21:5,". Minutes are not zero-padded, and
        // a repeated time is appended again.
        String times = MyApplication.mysettings.getString(SettingActivity.KEY_SCHEDULE_TEXT, "");
        // commit stores the new text before returning, ahead of the rescheduling and the list
        // refresh that follow.
        MyApplication.mysettings.edit()
                .putString(SettingActivity.KEY_SCHEDULE_TEXT, times + hour + ":" + minute + ",").commit();
        SettingActivity.scheduleAllNotification(getApplicationContext());
        // A new adapter replaces the old one instead of notifying it, so the list is rebuilt from
        // scratch.
        listSchedules.setAdapter(new NoteAdapter(this));
    }
}
