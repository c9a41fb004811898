/*
 * Drives the storage permission flow in the main and details activities. Each flow must first show
 * an explanation dialog, request WRITE_EXTERNAL_STORAGE with the activity's own request code once
 * OK is tapped, show the dialog again after a denial and stay quiet after a grant. Dialogs and
 * requests are told apart by identity, comparing the latest ones recorded before and after each
 * step.
 */
package com.solvoza.quotesoftheday;

import static com.solvoza.quotesoftheday.CardButtonsTest.add;
import static com.solvoza.quotesoftheday.CardButtonsTest.grant;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Fails unless the most recent dialog carries the storage permission message, and returns that
     * dialog.
     */
    private static AlertDialog explained(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txt_storage_permisson), shadowOf(dialog).getMessage());
        return dialog;
    }

    // The explanation dialog's OK asks for the permission; a denial shows the dialog again, a grant does not.
    private static void askAndAnswer(Activity activity, int code) {
        explained(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the click run before the recorded request is read.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(WRITE, request.requestedPermissions);

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 0 is PERMISSION_GRANTED, so no new dialog may appear. -1 is PERMISSION_DENIED, which
        // must bring up a new explanation dialog.
        activity.onRequestPermissionsResult(code, WRITE, new int[]{0});
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        activity.onRequestPermissionsResult(code, WRITE, new int[]{-1});
        assertNotSame(before, explained(activity));
    }

    // With the grant, neither the dialog nor the request comes.
    private static void nothingAsked(Activity activity, Runnable ask) {
        // With the permission granted, the ask is compared against the last dialog and request
        // recorded before it.
        grant(true);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        ask.run();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void mainAsksForStorage() {
        grant(false);
        MainDrawerActivity activity = CardButtonsTest.startMain();
        activity.askAllPermission();
        askAndAnswer(activity, MainDrawerActivity.REQUEST_CODE_ASK_PERMISSIONS);

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Once the system reports that a rationale should be shown, askAllPermission requests
        // straight away: a new request is recorded but no new dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        activity.askAllPermission();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        nothingAsked(activity, activity::askAllPermission);
    }

    @Test
    public void detailsAsksForStorage() {
        grant(false);
        // The image link points at a loopback port, so the activity never reaches beyond this
        // machine.
        String url = "http://127.0.0.1:1/q.jpg";
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                        .putExtra("urlofquoteimage", url).putExtra("quoteId", add(url, 0, "new").getID()))
                .setup().get();
        // Tapping download without the permission must open the explanation dialog.
        activity.findViewById(R.id.imgDownload).performClick();
        askAndAnswer(activity, DetailsActivity.REQUEST_CODE_ASK_PERMISSIONS);
        nothingAsked(activity, () -> activity.findViewById(R.id.imgDownload).performClick());
    }
}
