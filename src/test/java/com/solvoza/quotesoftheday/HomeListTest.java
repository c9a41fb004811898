/*
 * Checks the main drawer activity's quote list against the database. Quotes are added through
 * quoteMaster, one is flagged "delete", and a quote id is stored in settings. rows() then polls
 * the adapter and renders each row as "id" or "id new", so each assertion compares the whole
 * ordered list. A row written straight into SQLite has to stay hidden until a drag on the
 * SwipeRefreshLayout reloads the list.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvoza.quotesoftheday.data.DatabaseHandler;
import com.solvoza.quotesoftheday.data.quoteMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    // Image links on a closed loopback port: the cards keep their placeholder.
    private static String link(String name) {
        return "http://127.0.0.1:9/" + name + ".jpg";
    }

    /**
     * Saves a quote flagged "new" whose text is the image link, and returns the id that addQuote
     * assigns.
     */
    private static int add(String name) {
        quoteMaster quote = new quoteMaster();
        quote.set_dummyflag("new");
        quote.setQuoteText(link(name));
        return quoteMaster.addQuote(quote).getID();
    }

    /** Each row's id, with " new" when its badge shows, once the list holds count rows (or tries end). */
    private static List<String> rows(ListView list, int count, int tries) throws InterruptedException {
        // Runs up to tries rounds of idling the main looper and sleeping 20 ms, stopping once the
        // adapter holds count rows. 500 tries waits at least ten seconds and 25 about half a
        // second. If count is never reached, the rows found so far are still returned, and the
        // hidden-row check below relies on that.
        for (int i = 0; i < tries && list.getAdapter().getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the badge read here
            // belongs to position i alone.
            View badge = list.getAdapter().getView(i, null, list).findViewById(R.id.txtNewFlag);
            rows.add(list.getAdapter().getItemId(i) + (badge.getVisibility() == View.VISIBLE ? " new" : ""));
        }
        return rows;
    }

    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listsUndeletedNewestFirstWithBadgesAndReloadsOnPull() throws Exception {
        // Marks both default batches as imported and help as seen, so only the quotes added below
        // are listed.
        MyApplication.mysettings.edit().putBoolean("defaultimported", true)
                .putBoolean("defaultimported2", true).putBoolean("isHelpSeen", true).commit();
        int a = add("a"), b = add("b"), c = add("c");
        ContentValues deleted = new ContentValues();
        deleted.put(DatabaseHandler.KEY_DUMMY_FLAG, "delete");
        quoteMaster.updateQuote(deleted, b);
        // In the expected rows, a has no badge although its flag is also "new", while c (the id
        // stored here) and the later d both show one.
        MyApplication.mysettings.edit().putInt(notificationActionService.KEY_QUOTEID_FOR_NEW_FLAG, c).commit();

        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listSchedule);
        assertEquals(List.of(c + " new", a + ""), rows(list, 2, 500));

        // A row written behind the provider (no change notice) shows only after a pull.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_QUOTE_TEXT, link("d"));
        values.put(DatabaseHandler.KEY_DUMMY_FLAG, "new");
        SQLiteDatabase db = new DatabaseHandler(activity).getWritableDatabase();
        // insert returns the new row id as a long; it is narrowed to compare with the adapter's
        // ids.
        int d = (int) db.insert(DatabaseHandler.TABLE_QUOTE_MASTER, null, values);
        db.close();
        assertEquals(2, rows(list, 3, 25).size());

        SwipeRefreshLayout pull = activity.findViewById(R.id.pull_to_refresh);
        // A drag from y 10 to 400 at x 100 starts a refresh, so the spinner is on right after the
        // gesture and off once the reload is listed.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_UP, 400);
        assertTrue(pull.isRefreshing());
        assertEquals(List.of(d + " new", c + " new", a + ""), rows(list, 3, 500));
        assertFalse(pull.isRefreshing());
    }
}
