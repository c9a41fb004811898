/*
 * Shows an about screen. It applies the dark theme from stored settings, tints the system bars on
 * Lollipop and later, makes the toolbar's up arrow close the screen, and shows the installed
 * version name. The activity is the one click listener for the rate and share buttons, the credit
 * text and three social images, and onClick dispatches on the clicked view's id. The options menu
 * opens the same market actions plus a suggestion.
 */
package com.solvoza.quotesoftheday.marketing;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.quotesoftheday.MyApplication;
import com.solvoza.quotesoftheday.R;

public class aboutAppActivity  extends AppCompatActivity implements View.OnClickListener {

    Button btnRateUs,btnShare;
    TextView txtYogeshDama;

    ImageView imgFB,imgTweeter,imgGPlus;
    @Override
    public void onClick(View v) {
        // Starts empty and reaches launchURL only through the branches that set it; the market
        // branches and unknown ids return first.
        String url = "";
        int  id = v.getId();
        if(id == R.id.txtYogeshDama)
        {
            url = "http://www.appmaker.example";
        }
        else if(id == R.id.btnRateUs)
        {
            // Returns right after the hand-off so the shared launchURL call below never runs with
            // the empty url.
            Utilities.launchMarket(this);
            return;
        }
        else if(id == R.id.btnShare)
        {
            Utilities.launchMarketForMoreApps(this);
            return;
        }
        else if(id == R.id.imgTweeter)
        {
            // The package name is appended to a per-network URL prefix taken from resources, for
            // example a share prefix followed by com.solvoza.quotesoftheday.
            url = getString(R.string.txt_url_tweeter) + getPackageName();
        }
        else if(id == R.id.imgFB)
        {
            url = getString(R.string.txt_url_facebook) + getPackageName();
        }
        else if(id == R.id.imgGPlus)
        {
            url = getString(R.string.txt_url_gplus) + getPackageName();
        }
        else
        {
            // A view without one of the handled ids launches nothing.
            return;
        }
        Utilities.launchURL(url,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The key defaults to false, so the base theme stays when the setting was never saved.
        boolean isDarkTheme = MyApplication.mysettings.getBoolean("isDarkTheme",false);

        if(isDarkTheme)
        {
            // setTheme must come before super.onCreate and setContentView, or the layout inflates
            // with the base theme.
            setTheme(R.style.ThemeBaseDark);
        }
        super.onCreate(savedInstanceState);

        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for those colors to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = this.getResources().getColor(R.color.colorPrimaryDark);
            Window window = getWindow();
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
        setContentView(R.layout.aboutapp_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow finishes this activity rather than navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnRateUs =(Button) findViewById(R.id.btnRateUs);
        btnRateUs.setOnClickListener(this);

        btnShare =(Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        txtYogeshDama =(TextView) findViewById(R.id.txtYogeshDama);
        txtYogeshDama.setOnClickListener(this);

        imgFB=(ImageView) findViewById(R.id.imgFB);
        imgFB.setOnClickListener(this);
        imgTweeter=(ImageView) findViewById(R.id.imgTweeter);
        imgTweeter.setOnClickListener(this);
        imgGPlus=(ImageView) findViewById(R.id.imgGPlus);
        imgGPlus.setOnClickListener(this);



//version
        TextView txtVersion =(TextView) findViewById(R.id.txtVersion);
        try
        {
            String PackageName = getApplicationContext().getPackageName();
            // Flags 0 asks only for basic package info, which includes versionName.
            txtVersion.setText("Version: " + getPackageManager().getPackageInfo(PackageName, 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e1)
        {
            // Looking up this app's own package should not fail, but the checked exception must be
            // handled, so the label shows a placeholder.
            txtVersion.setText("Version: ?");
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.menuItem_BhanuFamily)
        {
            Utilities.launchMarketForMoreApps(this);
            return true;
        }
        if(id == R.id.menuItemSuggestion)
        {
            Utilities.sendSuggestion(this);
            return true;
        }
        if(id == R.id.menuItem_RateUs)
        {
            Utilities.launchMarket(this);
            return true;
        }

        // Other ids, such as the home item, are left to AppCompatActivity.
        return super.onOptionsItemSelected(item);
    }
}
