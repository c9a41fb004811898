/*
 * Checks the navigation of MainDrawerActivity: the drawer rows, the toolbar menu and back
 * handling. Home and Favourites swap the fragment in the container, while the other rows and menu
 * items start an activity or intent, read back from the Robolectric shadow. tap opens the drawer
 * with the toolbar's button, clicks the row found by its text, and checks that the drawer has
 * closed again.
 */
package com.solvoza.quotesoftheday;

import static com.solvoza.quotesoftheday.CardButtonsTest.chosen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.solvoza.quotesoftheday.marketing.aboutAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainDrawerActivity activity;

    @Before
    public void start() {
        activity = CardButtonsTest.startMain();
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    /**
     * Clicks every ImageButton child of the toolbar, and one of them is the button that opens the
     * drawer.
     */
    private void toolbarButton() {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Opens the drawer from the toolbar and taps the row with this title.
    private Intent tap(String title) {
        toolbarButton();
        assertTrue(drawerOpen());
        ArrayList<View> rows = new ArrayList<>();
        activity.findViewById(R.id.nav_view).findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Idles the main looper so that work posted by the row click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerOpen());
        return next();
    }

    private Object shown() {
        // The container holds the fragment that Home or Favourites puts there.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        assertFalse(drawerOpen());
        assertTrue(shown() instanceof QuoteListFragment);
        // Favourites and Home are checked by the fragment they show, not by an intent.
        tap("Favourites");
        assertTrue(shown() instanceof FavQuoteListFragment);
        tap("Home");
        assertTrue(shown() instanceof QuoteListFragment);
        assertEquals(SettingActivity.class.getName(), screen(tap("Settings")));
        assertEquals(aboutAppActivity.class.getName(), screen(tap("About")));
        assertEquals(Intent.ACTION_SEND, chosen(tap("Share app")).getAction());
        Intent mail = tap("Send suggestion");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // More apps opens a market search for the publisher.
        assertEquals("market://search?q=pub:Solvoza", tap("More apps").getDataString());
        // The community link is not a drawer row, so it is clicked directly instead of through
        // tap.
        activity.findViewById(R.id.viewJoinGPlus).performClick();
        Intent community = next();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertTrue(community.getDataString().startsWith("https://plus.google.com/communities/"));
    }

    @Test
    public void optionsMenuStartsItsIntents() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The suggest item opens the about screen, the same screen the About row starts.
        menu.performIdentifierAction(R.id.action_suggest, 0);
        assertEquals(aboutAppActivity.class.getName(), screen(next()));
        menu.performIdentifierAction(R.id.action_moreapps, 0);
        assertEquals("market://search?q=pub:Solvoza", next().getDataString());
        menu.performIdentifierAction(R.id.action_share, 0);
        assertEquals(Intent.ACTION_SEND, chosen(next()).getAction());
        menu.performIdentifierAction(R.id.action_help, 0);
        assertEquals(HelpActivity.class.getName(), screen(next()));
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        toolbarButton();
        assertTrue(drawerOpen());
        // The first back only closes the open drawer. The second, with the drawer shut, finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
