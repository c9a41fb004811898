/*
 * Tests the buttons on the first card of the home list: opening the image, and share, wallpaper
 * and download before and after the image file exists. It also tests the storage permission
 * prompt, and deleting with and without confirmation. Static, package-visible helpers seed quotes,
 * set the first-run flags before starting MainDrawerActivity, and poll the main looper until a
 * condition holds.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvoza.quotesoftheday.data.quoteMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class CardButtonsTest {
    /**
     * Every card in these tests uses this link. The first test expects its saved file to be
     * quote7.jpg.
     */
    private static final String URL = "http://127.0.0.1:1/gplus7.jpg";
    private MainDrawerActivity activity;
    private ListView list;

    /**
     * The same link goes into both text and description. The row that addQuote returns is passed
     * back so callers can read its id.
     */
    static quoteMaster add(String url, int stars, String flag) {
        quoteMaster quote = new quoteMaster();
        quote.setQuoteText(url);
        quote.setDescription(url);
        quote.set_star(stars);
        quote.set_dummyflag(flag);
        return quoteMaster.addQuote(quote);
    }

    static MainDrawerActivity startMain() {
        // Written before buildActivity, so these flags are already in place when the activity
        // starts.
        MyApplication.mysettings.edit().putBoolean("defaultimported", true)
                .putBoolean("defaultimported2", true).putBoolean("isHelpSeen", true).commit();
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // idle runs the tasks posted to the main looper during setup before the caller looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void grant(boolean granted) {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(write);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(10000, done);
    }

    static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each idle, so a condition that never holds fails with
        // "timed out" after millis, 10 s by default. A condition that is already true returns at
        // once without idling.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The permission and the rows are in place before the activity starts. Returns the id of the
     * last link added, or 0 when none is given.
     */
    private int start(boolean granted, String... urls) throws Exception {
        grant(granted);
        int id = 0;
        for (String url : urls) id = add(url, 0, "new").getID();
        activity = startMain();
        list = activity.findViewById(R.id.listSchedule);
        // Rows can appear after setup, so the test waits for at least one before using the list.
        waitFor(() -> list.getCount() > 0);
        return id;
    }

    // The given button of the first card, after laying the screen out.
    private View card(int button) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A ListView creates its row views only during layout. Without this, getChildAt(0) could
        // be null.
        screen.layout(0, 0, 480, 800);
        return list.getChildAt(0).findViewById(button);
    }

    private Intent click(int button) {
        card(button).performClick();
        // Returns null when the click started no activity, which missingGrantAsksForIt relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the intent the user would pick a target for, and the
        // following checks are made on it.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void served(Uri uri, File file) throws IOException {
        // The URI must use this authority, and its path must be the file's canonical path.
        assertEquals("com.solvoza.quotesoftheday.provider", uri.getAuthority());
        assertEquals(file.getCanonicalPath(), uri.getPath());
    }

    // Share, wallpaper and download open the preview while the file is not saved, then the chooser or viewer.
    static void buttons(IntFunction<Intent> click, String url, File file) throws IOException {
        Intent share = click.apply(R.id.imgShare);
        assertEquals(FullscreenPreviewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(url, share.getStringExtra("big_url"));
        assertTrue(share.getBooleanExtra("isForSharing", false));
        Intent wallpaper = click.apply(R.id.imgSetWallpaper);
        assertEquals(url, wallpaper.getStringExtra("big_url"));
        assertTrue(wallpaper.getBooleanExtra("isForWallpaper", false));
        Intent download = click.apply(R.id.imgDownload);
        assertEquals(FullscreenPreviewActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra("big_url"));
        assertFalse(download.hasExtra("isForSharing") || download.hasExtra("isForWallpaper"));

        // Creating the file changes what each button does: before, it opens the preview; after, it
        // acts on the saved file directly.
        Files.write(file.toPath(), new byte[11]);
        share = chosen(click.apply(R.id.imgShare));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        served(share.getParcelableExtra(Intent.EXTRA_STREAM), file);
        wallpaper = chosen(click.apply(R.id.imgSetWallpaper));
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        served(wallpaper.getData(), file);
        download = click.apply(R.id.imgDownload);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        served(download.getData(), file);
    }

    @Test
    public void buttonsAndImageOpenTheirScreens() throws Exception {
        int id = start(true, URL);
        Intent details = click(R.id.img_background);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(URL, details.getStringExtra("urlofquoteimage"));
        assertEquals(0, details.getIntExtra("filterStars", -1));
        assertEquals(id, details.getIntExtra("quoteId", -1));
        buttons(this::click, URL, new File(StorageHelper.getFinalPath(activity) + "quote7.jpg"));
    }

    @Test
    public void missingGrantAsksForIt() throws Exception {
        start(false, URL);
        for (int button : new int[]{R.id.imgShare, R.id.imgSetWallpaper, R.id.imgDownload}) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // Without the permission no activity starts. Instead, each of the three buttons must
            // open a dialog with the storage message.
            assertNull(click(button));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // assertNotSame shows that each click made its own dialog, rather than the test
            // finding the previous one again.
            assertNotSame(before, dialog);
            assertEquals(activity.getString(R.string.txt_storage_permisson), shadowOf(dialog).getMessage());
        }
    }

    @Test
    public void deleteWithAndWithoutConfirmation() throws Exception {
        // Added before start, so this row is the older one. The first card shown is the newer row,
        // which the first delete removes.
        int older = add(URL, 0, "new").getID();
        int newer = start(true, "http://127.0.0.1:1/b.jpg");
        card(R.id.imgDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txt_deleteconfirmation), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming only marks the row with the flag "delete". The list then drops it, leaving
        // the older row.
        assertEquals("delete", quoteMaster.getQuoteById(newer).get_dummyflag());
        waitFor(() -> list.getCount() == 1);

        // With confirmation off, no new dialog opens: the latest dialog is still the one from the
        // first delete.
        MyApplication.mysettings.edit().putBoolean("isConfirmOnDelete", false).commit();
        card(R.id.imgDelete).performClick();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("delete", quoteMaster.getQuoteById(older).get_dummyflag());
        waitFor(() -> list.getCount() == 0);
    }
}
