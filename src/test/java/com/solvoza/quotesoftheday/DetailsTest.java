/*
 * Drives DetailsActivity, the single-quote screen, over four quotes added before each test: a,
 * zero and d are live with 3, 0 and 3 stars, and a fourth 3-star quote is flagged for deletion.
 * Each screen is opened with a quote id, a star filter and the image link. Button taps are checked
 * through the activity the app then starts, read from the Robolectric shadow.
 */
package com.solvoza.quotesoftheday;

import static com.solvoza.quotesoftheday.CardButtonsTest.add;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvoza.quotesoftheday.data.quoteMaster;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private static final String A = "http://127.0.0.1:1/a.jpg";
    private DetailsActivity activity;
    private quoteMaster a, zero, d;

    @Before
    public void quotes() {
        CardButtonsTest.grant(true);
        a = add(A, 3, "new");
        zero = add("http://127.0.0.1:1/b.jpg", 0, "new");
        add("http://127.0.0.1:1/c.jpg", 3, "delete");
        d = add("http://127.0.0.1:1/d.jpg", 3, "new");
    }

    /**
     * filterStars decides which quotes next and previous may visit.
     */
    private void open(quoteMaster quote, int stars) {
        activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                        .putExtra("quoteId", quote.getID()).putExtra("filterStars", stars)
                        .putExtra("urlofquoteimage", quote.getQuoteText())).setup().get();
    }

    private Intent click(int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Taps next or previous; the quote then on screen is the one share hands to the preview.
    private void step(int button, quoteMaster expected) {
        click(button);
        assertEquals(expected.getQuoteText(), click(R.id.imgShare).getStringExtra("big_url"));
    }

    @Test
    public void ratingStoresStarsAndCloseFinishes() {
        open(d, 0);
        BaseRatingBar bar = activity.findViewById(R.id.simpleRatingBar);
        assertEquals(3f, bar.getRating(), 0);
        ((ViewGroup) bar).getChildAt(4).performClick();
        assertEquals(5, quoteMaster.getQuoteById(d.getID()).get_star());
        click(R.id.imgClose);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousStayWithinTheFilter() {
        // Under the 3-star filter, next moves from d to a and skips the flagged quote. A second
        // next past a, or a second previous past d, stays put, so neither end wraps round.
        open(d, 3);
        step(R.id.imgNextQuote, a);
        step(R.id.imgNextQuote, a);
        step(R.id.imgPrevQuote, d);
        step(R.id.imgPrevQuote, d);
        // Under filter 0, the first next from d lands on zero, the quote without stars.
        open(d, 0);
        step(R.id.imgNextQuote, zero);
    }

    @Test
    public void deleteFlagsAndFinishes() {
        open(a, 3);
        click(R.id.imgDelete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txt_deleteconfirmation), shadowOf(dialog).getMessage());
        assertFalse(activity.isFinishing());
        // Confirming marks the quote with the delete flag instead of removing its row. The looper
        // is idled so that work posted by the click runs before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("delete", quoteMaster.getQuoteById(a.getID()).get_dummyflag());
        assertTrue(activity.isFinishing());

        // With confirmation off, delete acts at once: no new dialog appears, so the latest dialog
        // is still the first one.
        MyApplication.mysettings.edit().putBoolean("isConfirmOnDelete", false).commit();
        open(d, 3);
        click(R.id.imgDelete);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("delete", quoteMaster.getQuoteById(d.getID()).get_dummyflag());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsUseSavedFileElsePreview() throws Exception {
        open(a, 3);
        // The saved-file path is the app's final storage folder plus the image's file name, a.jpg.
        CardButtonsTest.buttons(this::click, A, new File(StorageHelper.getFinalPath(activity) + "a.jpg"));
    }
}
