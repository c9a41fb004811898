/*
 * Sets up app-wide state when the process starts. It stores the application context and the
 * default SharedPreferences in static fields that activities, helpers and tests read. It then
 * creates the notification channels and initialises Glide with GlideRequests as the request
 * manager factory. mContext and mysettings stay null until onCreate has run.
 */
package com.solvoza.quotesoftheday;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bumptech.glide.GlideBuilder;

/**
 * The app's application class: holds the shared settings, the application context and the
 * current activity (MainDrawerActivity sets it) for the static helpers.
 */
public class MyApplication extends Application {

    public static SharedPreferences mysettings;
    public static Context mContext;
    /**
     * Never assigned in this class. It stays null until an activity sets it.
     */
    public static Activity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mysettings = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The service's foreground notification and the import notices post on this channel.
        NotificationUtils.createChannels();

        // Image loads go through GlideApp, whose with() calls expect GlideRequests.
        GlideApp.init(this, new GlideBuilder().setRequestManagerFactory(GlideRequests::new));
    }
}
