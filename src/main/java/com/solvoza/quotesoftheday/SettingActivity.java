/*
 * Settings screen that shows each stored preference in MyApplication.mysettings as a switch and
 * writes it back when the switch or its row is tapped. Some toggles also act at once: the theme
 * switch restarts the launcher activity, and the notification and schedule switches set or cancel
 * alarms. Those alarms are set by the static helpers, which any context can call. Every alarm
 * fires a broadcast to ServiceCallReceiver built by getCommonPendingIntent, and only the request
 * code tells the alarms apart.
 */
package com.solvoza.quotesoftheday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.quotesoftheday.marketing.Utilities;

import java.util.Calendar;

/**
 * One onClick handles every row and switch, telling them apart by view id.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference keys shared with other classes; their default values are repeated at each read,
     * so a change must be made at every getBoolean call.
     */
    public static final String KEY_IS_VIBRATE_ON_ALARM = "pref_isVibrateOnAlarm";

    private SwitchCompat chkConfirmOnDelte, chkDarkTheme, chkNotification, chkVibrate, chkScheduleNotification;
    private TextView txtSchedule;

    public static final String KEY_SHOW_NOTIFICATION = "isShowNotification";
    public static final String KEY_IS_SCHEDULE = "isScheduleNotification";
    public static final String KEY_IS_CONFIRM_ON_DELETE = "isConfirmOnDelete";
    public static final String KEY_IS_DARK_THEME = "isDarkTheme";
    public static final String KEY_SCHEDULE_TEXT = "scheduletext";

    private RelativeLayout viewConfirmOnDelete, viewDarkTheme, viewScheduleNotification,
            viewNotification, viewVibrate;
    private LinearLayout viewSchedule, viewAd1, viewMoreApps, viewRate, viewShare, viewSuggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it; with no stored value the dark theme is the default.
        if (MyApplication.mysettings.getBoolean(KEY_IS_DARK_THEME, true)) {
            setTheme(R.style.ThemeBaseDark);
        }

        super.onCreate(savedInstanceState);

        // Status and navigation bar colours can only be set from API 21 on; older devices keep the
        // theme's bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.setting_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initializeControls();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the label each time the screen returns, so changes to the stored schedule text
        // made on another screen, such as ManageSchedulesActivity, are shown; the null check
        // covers a resume before initializeControls has run.
        if (txtSchedule != null) {
            txtSchedule.setText("Schedule Times: " + MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, ""));
        }
    }

    /**
     * Each setting has a row container and a switch, and both report to onClick. Switch states are
     * read from the preferences with the same defaults used elsewhere, for example notifications
     * on and vibrate off.
     */
    private void initializeControls() {

        viewConfirmOnDelete = (RelativeLayout) findViewById(R.id.viewConfirmOnDelete);
        viewConfirmOnDelete.setOnClickListener(this);
        chkConfirmOnDelte = (SwitchCompat) findViewById(R.id.chkConfirmOnDelete);
        chkConfirmOnDelte.setOnClickListener(this);
        chkConfirmOnDelte.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_CONFIRM_ON_DELETE, true));

        viewDarkTheme = (RelativeLayout) findViewById(R.id.viewDarkTheme);
        viewDarkTheme.setOnClickListener(this);
        chkDarkTheme = (SwitchCompat) findViewById(R.id.chkDarkTheme);
        chkDarkTheme.setOnClickListener(this);
        chkDarkTheme.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_DARK_THEME, true));

        viewScheduleNotification = (RelativeLayout) findViewById(R.id.viewScheduleNotification);
        viewScheduleNotification.setOnClickListener(this);
        chkScheduleNotification = (SwitchCompat) findViewById(R.id.chkScheduleNotification);
        chkScheduleNotification.setOnClickListener(this);

        viewSchedule = (LinearLayout) findViewById(R.id.viewSchedule);
        viewSchedule.setOnClickListener(this);

        txtSchedule = (TextView) findViewById(R.id.txtSchedule);
        txtSchedule.setText("Schedule Time: " + MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, ""));

        chkScheduleNotification.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false));

        // The schedule row is shown only while scheduling is on; onClick keeps it in step when the
        // switch changes.
        if (MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false)) {
            viewSchedule.setVisibility(View.VISIBLE);
        } else {
            viewSchedule.setVisibility(View.GONE);
        }

        viewAd1 = (LinearLayout) findViewById(R.id.viewAd1);
        viewAd1.setOnClickListener(this);

        viewNotification = (RelativeLayout) findViewById(R.id.viewNotification);
        viewNotification.setOnClickListener(this);
        chkNotification = (SwitchCompat) findViewById(R.id.chkNotification);
        chkNotification.setOnClickListener(this);
        chkNotification.setChecked(MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true));

        viewVibrate = (RelativeLayout) findViewById(R.id.viewVibrate);
        viewVibrate.setOnClickListener(this);
        chkVibrate = (SwitchCompat) findViewById(R.id.chkVibrate);
        chkVibrate.setOnClickListener(this);
        chkVibrate.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_VIBRATE_ON_ALARM, false));

        viewMoreApps = (LinearLayout) findViewById(R.id.viewMoreApps);
        viewMoreApps.setOnClickListener(this);

        viewRate = (LinearLayout) findViewById(R.id.viewRate);
        viewRate.setOnClickListener(this);

        viewShare = (LinearLayout) findViewById(R.id.viewShare);
        viewShare.setOnClickListener(this);

        viewSuggestions = (LinearLayout) findViewById(R.id.viewSuggestions);
        viewSuggestions.setOnClickListener(this);

        // The vibrate row only matters while notifications are on, so it is hidden otherwise.
        if (MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
            viewVibrate.setVisibility(View.VISIBLE);
        } else {
            viewVibrate.setVisibility(View.GONE);
        }

        // Shows the installed version name; if the package lookup fails the label ends in "?"
        // instead.
        TextView mTitleTextView = (TextView) findViewById(R.id.txtVersion);
        try {
            String packageName = getApplicationContext().getPackageName();
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            mTitleTextView.setText(getString(R.string.txt_Version) + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mTitleTextView.setText(getString(R.string.txt_Version) + "?");
        }

    }

    @Override
    public void onClick(View v) {
        // Built before the switch because two cases open the schedule manager with it.
        Intent intent = new Intent(this, ManageSchedulesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (v.getId()) {
            case R.id.viewSchedule: {
                startActivity(intent);
                break;
            }
            // No break on purpose: tapping the row flips the switch and then falls into the
            // switch's own case, which saves the new state. Tapping the switch directly toggles it
            // itself, so that case only saves.
            case R.id.viewConfirmOnDelete: {
                chkConfirmOnDelte.setChecked(!chkConfirmOnDelte.isChecked());
            }

            case R.id.chkConfirmOnDelete: {
                MyApplication.mysettings.edit().putBoolean(KEY_IS_CONFIRM_ON_DELETE, chkConfirmOnDelte.isChecked()).commit();
                break;
            }

            case R.id.viewDarkTheme: {
                chkDarkTheme.setChecked(!chkDarkTheme.isChecked());
            }

            // The launcher activity is restarted so the new theme applies, since onCreate reads
            // the theme only once.
            case R.id.chkDarkTheme: {
                MyApplication.mysettings.edit().putBoolean(KEY_IS_DARK_THEME, chkDarkTheme.isChecked()).commit();

                restartFirstActivity();
                break;
            }
            // Falls through to the next case to save and act on the flipped state.
            case R.id.viewScheduleNotification: {
                chkScheduleNotification.setChecked(!chkScheduleNotification.isChecked());
            }
            case R.id.chkScheduleNotification: {
                MyApplication.mysettings.edit().putBoolean(KEY_IS_SCHEDULE, chkScheduleNotification.isChecked()).commit();

                // Reads back the value just committed, so the row visibility and alarms follow
                // what is stored. Turning scheduling on sets one daily alarm per stored time;
                // turning it off cancels them.
                if (MyApplication.mysettings.getBoolean(KEY_IS_SCHEDULE, false)) {
                    viewSchedule.setVisibility(View.VISIBLE);
                    scheduleAllNotification(getApplicationContext());
                } else {
                    viewSchedule.setVisibility(View.GONE);
                    cancelAllScheduleNotification(getApplicationContext());
                }
                // Enabling scheduling also opens the schedule manager so times can be chosen.
                if (chkScheduleNotification.isChecked()) {
                    startActivity(intent);
                }

                break;
            }

            case R.id.viewAd1: {
                Utilities.launchMarketForAD("com.example.quickvolumecontrols", this);
                break;
            }

            // Falls through to the next case to save the flipped vibrate state.
            case R.id.viewVibrate: {
                chkVibrate.setChecked(!chkVibrate.isChecked());
            }
            case R.id.chkVibrate: {
                MyApplication.mysettings.edit().putBoolean(KEY_IS_VIBRATE_ON_ALARM, chkVibrate.isChecked()).commit();
                // Runs after the commit, so the new vibrate value is already stored when
                // NotificationUtils.createChannels is called.
                NotificationUtils.createChannels();
                break;
            }

            case R.id.viewNotification: {
                // Falls through to the next case to save and apply the flipped state.
                chkNotification.setChecked(!chkNotification.isChecked());
            }
            case R.id.chkNotification: {
                MyApplication.mysettings.edit().putBoolean(KEY_SHOW_NOTIFICATION, chkNotification.isChecked()).commit();

                if (MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true)) {
                    viewVibrate.setVisibility(View.VISIBLE);
                    scheduleDefaultNotification(getApplicationContext());
                } else {
                    viewVibrate.setVisibility(View.GONE);
                    // Both branches call the same helper because scheduleDefaultNotification reads
                    // the stored flag itself and either sets or cancels the alarm.
                    scheduleDefaultNotification(getApplicationContext());
                }

                break;
            }
            case R.id.viewMoreApps: {
                Utilities.launchMarketForMoreApps(this);
                break;
            }
            case R.id.viewRate: {
                Utilities.launchMarket(this);
                // Records that the rate option was used, under a key not declared among this
                // class's constants.
                MyApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();
                break;
            }

            case R.id.viewSuggestions: {
                Utilities.sendSuggestion(this);
                break;
            }

            case R.id.viewShare: {
                // Shares a plain-text store link to this package through the system chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MyApplication.mContext.getPackageName());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.txt_Sharevia)));
                break;
            }
        }


    }

    /**
     * Sets or cancels the repeating default alarm, depending on KEY_SHOW_NOTIFICATION. It uses
     * request code 30, so the PendingIntent code is 41, apart from the schedule times' codes
     * (getScheduleRequestCode) and scheduleFixCheck's 61.
     */
    public static void scheduleDefaultNotification(Context context) {
        // The repeating alarm's first trigger is today at 08:00:00.000 and it repeats every 3 * 60
        // * 60 * 1000 = 10,800,000 ms. If 08:00 has already passed, the trigger time lies in the
        // past, and AlarmManager delivers a past repeating alarm at once.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        if (MyApplication.mysettings.getBoolean(KEY_SHOW_NOTIFICATION, true) == true) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    3 * 60 * 60 * 1000, getCommonPendingIntent(context, 30));
        } else {
            alarmManager.cancel(getCommonPendingIntent(context, 30));
        }
    }

    /**
     * Reads the stored schedule text as comma-separated "hour:minute" entries. For example,
     * "7:30,21:05" gives two alarms with request codes 830 and 2205, each repeating every
     * 86,400,000 ms. An entry without a colon or with a non-number throws from split indexing or
     * Integer.valueOf.
     */
    public static void scheduleAllNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        String scheduleString = MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, "");
        // With no stored times there is nothing to schedule.
        if (scheduleString.length() == 0) return;
        String[] arr = scheduleString.split(",");

        for (String s : arr) {
            String[] arr2 = s.split(":");
            // The same Calendar is reused for every entry; only the hour and minute change, so
            // each alarm falls on today's date. A time already passed today starts tomorrow, so
            // it does not fire at once.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(arr2[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(arr2[1]));
            long triggerAt = calendar.getTimeInMillis();
            if (triggerAt < System.currentTimeMillis()) triggerAt += 24 * 60 * 60 * 1000;

            // Each time has its own request code, so entries sharing an hour keep their own alarms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt,
                    24 * 60 * 60 * 1000, getCommonPendingIntent(context, getScheduleRequestCode(s)));
        }
    }

    /**
     * Sets a single, non-repeating alarm 10 seconds from now on the elapsed-real-time clock, with
     * request code 50. The Calendar built just before it does not affect the alarm.
     */
    public static void scheduleFixCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis() + 20000); // 20 Seconds

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 10000, getCommonPendingIntent(context, 50)); // 10 Seconds
    }

    /**
     * Rebuilds each PendingIntent from the times stored at the time of the call. Only alarms whose
     * times are still in the schedule text at that moment are cancelled here.
     */
    public static void cancelAllScheduleNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        String scheduleString = MyApplication.mysettings.getString(KEY_SCHEDULE_TEXT, "");
        if (scheduleString.length() == 0) return;
        String[] arr = scheduleString.split(",");
        for (String s : arr) {
            alarmManager.cancel(getCommonPendingIntent(context, getScheduleRequestCode(s)));
        }
    }

    /**
     * The request code of a stored "hour:minute" time: 100 + hour * 100 + minute, e.g. 830 for
     * "7:30". Each time has its own code, apart from the default alarm's 30 and scheduleFixCheck's
     * 50.
     */
    public static int getScheduleRequestCode(String time) {
        String[] arr2 = time.split(":");
        return 100 + Integer.valueOf(arr2[0]) * 100 + Integer.valueOf(arr2[1]);
    }

    /**
     * Every alarm uses the same receiver and action; only requestCode, offset by 11, separates
     * them. FLAG_CANCEL_CURRENT replaces any existing PendingIntent with the same code, so a new
     * alarm with the same code takes over from the old one.
     */
    public static PendingIntent getCommonPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, ServiceCallReceiver.class);
        intent.setAction("com.solvoza.quotesoftheday.ServiceCallReceiver.SERVICECALLACTION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                11 + requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }


    /**
     * Relaunches the app's launcher activity with CLEAR_TOP and NEW_TASK, so it is recreated and
     * reads the new theme setting.
     */
    private void restartFirstActivity() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
