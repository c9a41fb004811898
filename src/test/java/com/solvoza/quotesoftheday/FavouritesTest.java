/*
 * Checks the favourites list: the star bar filters the quotes shown, a row opens details carrying
 * that filter, and a pull on the SwipeRefreshLayout reloads the list. The list is read through its
 * cursor rows. Each step waits for the loader to deliver instead of assuming a fixed delay.
 */
package com.solvoza.quotesoftheday;

import static com.solvoza.quotesoftheday.CardButtonsTest.add;
import static com.solvoza.quotesoftheday.CardButtonsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvoza.quotesoftheday.data.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private ListView list;

    /**
     * Column 0 of each cursor row is read as the quote id.
     */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Cursor) list.getItemAtPosition(i)).getInt(0));
        }
        return ids;
    }

    private static void touch(View view, int action, float y) {
        // Every touch is at x 100 and only y varies, so a down followed by a move further down
        // makes a pull.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void starsFilterTheListAndPullReloads() throws Exception {
        int two = add("http://127.0.0.1:1/a.jpg", 2, "new").getID();
        int three = add("http://127.0.0.1:1/b.jpg", 3, "new").getID();
        add("http://127.0.0.1:1/c.jpg", 3, "delete");
        int none = add("http://127.0.0.1:1/d.jpg", 0, "new").getID();
        MainDrawerActivity activity = CardButtonsTest.startMain();
        ArrayList<View> rows = new ArrayList<>();
        activity.findViewById(R.id.nav_view).findViewsWithText(rows, "Favourites", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        waitFor(() -> activity.getFragmentManager()
                .findFragmentById(R.id.container) instanceof FavQuoteListFragment);
        list = activity.findViewById(R.id.listSchedule);
        // At first only none shows, the quote without stars, and the flagged quote never appears.
        waitFor(() -> ids().equals(List.of(none)));

        ViewGroup bar = activity.findViewById(R.id.simpleRatingBar);
        // The third star, at child index 2, sets the filter to 3.
        bar.getChildAt(2).performClick();
        waitFor(() -> ids().equals(List.of(three)));
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_background).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("filterStars", 0));
        // Child index 1 sets the filter to 2.
        bar.getChildAt(1).performClick();
        waitFor(() -> ids().equals(List.of(two)));

        // A change the loader is not told of shows after a pull.
        new DatabaseHandler(activity).getWritableDatabase()
                .execSQL("UPDATE QuoteMaster SET stars = 2 WHERE _id = " + three);
        // Dragging from y 10 to 400 starts the refresh. Afterwards three, now at 2 stars, joins
        // two and comes first.
        SwipeRefreshLayout pull = activity.findViewById(R.id.pull_to_refresh);
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(List.of(three, two), ids());
    }
}
