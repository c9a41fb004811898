/*
 * Opens the help screen. It picks the dark theme from the shared settings, inflates the layout,
 * and turns the toolbar into the action bar, whose up arrow closes the activity.
 */
package com.solvoza.quotesoftheday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Shows the short help text of the app's screens (R.string.txt_help, set in the layout).
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in SettingActivity, the theme is set before the views inflate; missing counts as dark.
        if (MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_DARK_THEME, true)) {
            setTheme(R.style.ThemeBaseDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar relies on setSupportActionBar having just run with the layout's
        // toolbar. Without that call it could return null and these calls would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to whichever screen started this one rather than launching a
                // parent activity.
                finish();
            }
        });
    }
}
