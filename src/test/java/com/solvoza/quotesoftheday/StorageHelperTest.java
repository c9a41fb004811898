/*
 * Checks StorageHelper's choice of folder, its existence checks and the intents it builds. The
 * folder is external qday while storage is mounted and the app's files folder when storage is
 * read-only, always ending in "/". Wallpaper and share both start a chooser whose target carries a
 * content Uri from the app's provider and a read grant; chosen() unwraps and checks it.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {
    private final Context context = MyApplication.mContext;

    @Test
    public void pathFollowsStorageState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = new File(Environment.getExternalStorageDirectory(), "qday");
        // Getting the path also creates the qday folder.
        assertEquals(external.getAbsolutePath() + "/", StorageHelper.getFinalPath(context));
        assertTrue(external.isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(context.getFilesDir().getAbsolutePath() + "/", StorageHelper.getFinalPath(context));
    }

    @Test
    public void smallFilesCountAsAbsent() throws Exception {
        File dir = new File(StorageHelper.getFinalPath(context));
        assertFalse(StorageHelper.isFileExist("q.jpg", context));
        // At 10 bytes the file still counts as absent; 11 bytes is the first size counted.
        Files.write(new File(dir, "q.jpg").toPath(), new byte[10]);
        assertFalse(StorageHelper.isFileExist("q.jpg", context));
        Files.write(new File(dir, "q.jpg").toPath(), new byte[11]);
        assertTrue(StorageHelper.isFileExist("q.jpg", context));

        assertFalse(StorageHelper.isPersonalFileExist("q.jpg", context));
        new File(dir, "Personal").mkdirs();
        // An empty file in Personal counts, so that check has no size limit.
        assertTrue(new File(dir, "Personal/q.jpg").createNewFile());
        assertTrue(StorageHelper.isPersonalFileExist("q.jpg", context));
    }

    @Test
    public void wallpaperAndShareStartChoosersWithContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(context.getFilesDir(), "q.jpg");
        // The file is never written, so the Uri is built from the path alone, with the provider
        // authority followed by the canonical path.
        Uri uri = Uri.parse("content://com.solvoza.quotesoftheday.provider" + file.getCanonicalPath());

        StorageHelper.setWallpaperIntent(activity, file.getPath());
        Intent wallpaper = chosen(activity, Intent.ACTION_ATTACH_DATA);
        assertEquals(uri, wallpaper.getData());
        assertEquals("image/*", wallpaper.getType());

        StorageHelper.shareImageFile(activity, file.getPath());
        Intent share = chosen(activity, Intent.ACTION_SEND);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Fails unless the next started activity is a chooser around an intent with the given action,
     * and returns that inner intent.
     */
    private static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        // Without the read grant, the receiving app could not open the content Uri.
        assertNotEquals(0, target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return target;
    }
}
