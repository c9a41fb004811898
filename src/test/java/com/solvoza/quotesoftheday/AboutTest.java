/*
 * Checks the about screen under Robolectric. Each clickable view and three menu items must start
 * the expected activity, and the version label must show a fixed text. Every click is followed at
 * once by getNextStartedActivity, so each check reads the intent of the click just made.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvoza.quotesoftheday.marketing.aboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void linksMenuAndVersion() {
        aboutAppActivity activity = Robolectric.buildActivity(aboutAppActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String pkg = activity.getPackageName();
        // ids and urls are parallel arrays: entry i of one belongs with entry i of the other, so
        // both must change together.
        int[] ids = {R.id.btnRateUs, R.id.btnShare, R.id.txtYogeshDama, R.id.imgTweeter, R.id.imgFB, R.id.imgGPlus};
        // The three social links are expected to be their string resource followed by the package
        // name.
        String[] urls = {"market://details?id=" + pkg, "market://search?q=pub:Solvoza", "http://www.appmaker.example",
                activity.getString(R.string.txt_url_tweeter) + pkg, activity.getString(R.string.txt_url_facebook) + pkg,
                activity.getString(R.string.txt_url_gplus) + pkg};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
        assertEquals("Version: 1.0", activity.<TextView>findViewById(R.id.txtVersion).getText().toString());

        // assertTrue fails if the click on this menu item is not reported as handled, before any
        // intent is checked.
        assertTrue(shadow.clickMenuItem(R.id.menuItem_BhanuFamily));
        assertEquals("market://search?q=pub:Solvoza", shadow.getNextStartedActivity().getDataString());
        assertTrue(shadow.clickMenuItem(R.id.menuItemSuggestion));
        assertEquals(Intent.ACTION_SENDTO, shadow.getNextStartedActivity().getAction());
        assertTrue(shadow.clickMenuItem(R.id.menuItem_RateUs));
        assertEquals("market://details?id=" + pkg, shadow.getNextStartedActivity().getDataString());
    }
}
