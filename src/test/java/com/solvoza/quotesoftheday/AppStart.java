/*
 * Drives one launch of MainDrawerActivity. After a fixed 480 x 800 layout, it lets the main looper
 * and background threads run for about two seconds. It then prints each quote id with its
 * decrypted text from the home list's cursor, walks the drawer's views for their texts, and draws
 * the window into a PNG. Nothing is asserted, so it fails only on an exception.
 */
package com.solvoza.quotesoftheday;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.quotesoftheday.marketing.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host: creates the application, opens the launcher as a
 * user opens the app, prints what the screen shows and writes a picture of it to target/. Run by
 * the README's start command only (surefire does not pick this name up by itself).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The host has no network: the seeded image links go to a closed port on this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Proxy properties are read when a connection opens, so they are set before the activity
        // starts any image load.
        System.setProperty("https.proxyPort", "9");
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view explicitly gives the list and drawer real
        // bounds. Without it they could have no size to draw or to create rows in.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // Twenty rounds of 100 ms. idleFor advances the paused main looper's clock and runs the
        // tasks that fall due. The sleep gives background threads real time to finish and post
        // their results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        ListView list = activity.findViewById(R.id.listSchedule);
        // A cursor-backed adapter returns its shared cursor from getItem, so the loop below moves
        // that same object to each row in turn.
        Cursor cursor = (Cursor) list.getAdapter().getItem(0);
        System.out.println("Home list: " + list.getAdapter().getCount() + " quotes");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cursor.moveToPosition(i);
            System.out.println("  #" + cursor.getInt(cursor.getColumnIndex("_id")) + " "
                    + Utilities.decrypt(cursor.getString(cursor.getColumnIndex("quotetext"))));
        }
        System.out.println("Drawer:");
        printTexts(activity.findViewById(R.id.nav_view));

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ must already exist, or FileOutputStream throws and the run fails after printing.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/app-start.png");
    }

    /**
     * Walks the hierarchy depth-first. A Button is a TextView, so it prints its text, and only
     * ViewGroups are descended into.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
