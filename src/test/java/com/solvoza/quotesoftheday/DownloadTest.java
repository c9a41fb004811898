/*
 * Runs FullscreenPreviewActivity against a local LoopbackServer. The preview downloads the image
 * at big_url into app storage and, after a delay, shares it, offers it as a wallpaper or views it
 * through a content URI, or deletes it on cancel. Every test goes through download, which serves
 * the image, builds the activity and polls until its AsyncTask finishes. The test then advances
 * the main looper's clock past the delay and checks the file, the started intent and whether the
 * activity finishes. A failed download must instead leave the progress view showing its error
 * state.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final LoopbackServer server = new LoopbackServer();
    /**
     * 17 characters repeated 200 times gives 3400 bytes, and the saved copy is compared with them
     * byte for byte.
     */
    private final byte[] image = "quote image bytes".repeat(200).getBytes();

    /**
     * Declares IOException because building the server field can throw it.
     */
    public DownloadTest() throws IOException {
    }

    @After
    public void stop() {
        // Closes this test's server so the next test starts its own.
        server.close();
    }

    /** Opens the preview for the served path and waits until its download task is done. */
    private FullscreenPreviewActivity download(String path, String mode) throws InterruptedException {
        // The image is always served at /gplus_<mode>.png, so a request for any other path, such
        // as the missing case, finds nothing stored.
        server.files.put("/gplus_" + mode + ".png", image);
        Intent intent = new Intent().putExtra("big_url", server.url(path)).putExtra(mode, true);
        ActivityController<FullscreenPreviewActivity> controller =
                Robolectric.buildActivity(FullscreenPreviewActivity.class, intent);
        // MainDrawerActivity in the app: the preview starts its intents through it.
        MyApplication.mActivity = controller.get();
        FullscreenPreviewActivity activity = controller.setup().get();
        // Polls at most 500 times, 20 ms apart, which is about ten seconds. Idling the main looper
        // lets the task's posted main-thread work run.
        for (int i = 0; i < 500 && activity.mDownloadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static File file(String name) {
        return new File(StorageHelper.getFinalPath(MyApplication.mContext) + name);
    }

    @Test
    public void downloadsThenSharesSetsWallpaperOrViews() throws Exception {
        String[][] cases = {{FullscreenPreviewActivity.KEY_IS_SHARING, Intent.ACTION_SEND},
                {FullscreenPreviewActivity.KEY_IS_FOR_WALLPAPER, Intent.ACTION_ATTACH_DATA},
                {"view", Intent.ACTION_VIEW}};
        for (String[] c : cases) {
            FullscreenPreviewActivity activity = download("/gplus_" + c[0] + ".png", c[0]);
            // Advancing the clock 2.1 seconds passes the delay before the preview acts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            // The saved name follows the served path, so /gplus_view.png is stored as
            // quote_view.png.
            File saved = file("quote_" + c[0] + ".png");
            assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
            Intent started = shadowOf(activity).getNextStartedActivity();
            Uri uri = started.getData();
            // Share and wallpaper intents arrive wrapped in a chooser. Share carries the file URI
            // as EXTRA_STREAM, wallpaper carries it as its data, and view is started directly.
            if (!c[1].equals(Intent.ACTION_VIEW)) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
                uri = c[1].equals(Intent.ACTION_SEND) ? started.getParcelableExtra(Intent.EXTRA_STREAM) : started.getData();
            }
            assertEquals(c[1], started.getAction());
            // The URI is the provider authority followed by the file's canonical path.
            assertEquals("content://com.solvoza.quotesoftheday.provider" + saved.getCanonicalPath(), uri.toString());
            // Exactly one intent is started per mode.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void cancelDeletesTheFileAndFinishes() throws Exception {
        FullscreenPreviewActivity activity = download("/gplus_view.png", "view");
        assertTrue(file("quote_view.png").exists());
        activity.findViewById(R.id.imgCancel).performClick();
        // After the delay the cancelled file is gone and nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(file("quote_view.png").exists());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** True when the progress view draws its red error ring, whose cross passes the centre. */
    private static boolean showsError(View view) {
        // Lays the view out and draws it into an offscreen bitmap. The NATIVE graphics mode on the
        // failing test makes the drawn pixels real.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 64, 64);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32) == Color.RED;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedDownloadStaysOnTheErrorState() throws Exception {
        // A missing file in view and share mode, then a connection that drops partway.
        server.cut.add("/gplus_view.png");
        String[][] cases = {{"missing", "view"}, {"missing", FullscreenPreviewActivity.KEY_IS_SHARING}, {"view", "view"}};
        for (String[] c : cases) {
            FullscreenPreviewActivity activity = download("/gplus_" + c[0] + ".png", c[1]);
            // Right after the task ends, the error is not drawn yet. It shows only once the delay
            // has passed, with no file kept, no intent started and the screen still open.
            assertFalse(showsError(activity.freshDownloadView));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertFalse(file("quote_" + c[0] + ".png").exists());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(showsError(activity.freshDownloadView));
        }
    }
}
