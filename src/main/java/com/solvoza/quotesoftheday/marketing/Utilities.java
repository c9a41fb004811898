/*
 * Stateless helpers used across the screens: a reversible text cipher for stored quote links, a
 * connectivity check, a drawable-to-bitmap conversion, and intents for the store, sharing, mail
 * and links. It also holds three prompts counted by launch. The prompts keep their counters in
 * MyApplication.mysettings, so MyApplication.onCreate must have run before any of them is called.
 */
package com.solvoza.quotesoftheday.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import com.solvoza.quotesoftheday.MyApplication;
import com.solvoza.quotesoftheday.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers: the at-rest text cipher, the network check, and the store, share, mail and
 * reminder actions shared by the screens.
 */
public final class Utilities {

    // A fixed key keeps the cipher deterministic, so an encrypted link can be looked up again.
    private static final SecretKeySpec KEY =
            new SecretKeySpec("QotD-solvoza-key".getBytes(StandardCharsets.UTF_8), "AES");
    /**
     * The shared text is this prefix followed by the app's package name, giving a web link rather
     * than a market: one.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String COMMUNITY_URL = "https://plus.google.com/communities/100000000000000000000";

    private Utilities() {
    }

    /**
     * A new Cipher is made for each call because a Cipher keeps state between init and doFinal.
     * ECB takes no IV, so equal input text always gives equal output.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        return cipher;
    }

    /** AES of the UTF-8 text, as Base64 without line breaks; null stays null. */
    public static String encrypt(String text) {
        if (text == null) return null;
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line. decrypt depends on this: it re-encrypts with
            // the same flag and compares the strings exactly.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Cipher failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encrypt. Text that is not its ciphertext (plain links, null) comes back unchanged:
     * a result counts only if encrypting it again gives the input.
     */
    public static String decrypt(String text) {
        if (text == null) return null;
        try {
            // A plain link contains ':' and '/'. ':' is not a Base64 character, so Base64.decode
            // throws, and the catch returns the link as it was. Input that decodes but has a wrong
            // length or bad padding makes doFinal throw, with the same result.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            String plain = new String(bytes, StandardCharsets.UTF_8);
            // This catches input that decodes and unpads only by chance, for example 16 bytes of
            // valid Base64 whose decrypted last byte happens to look like padding. Re-encrypting
            // that garbled text does not give back the input, so the input is returned unchanged.
            return text.equals(encrypt(plain)) ? plain : text;
        } catch (Exception e) {
            return text;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null ConnectivityManager counts as offline instead of causing a NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned rather than drawn again, so the result shares
        // that bitmap with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size (colours, some vector icons) are drawn at 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds have to be set before draw, or the drawable paints into its previous bounds. Here
        // they match the new bitmap, so a 48 x 48 icon fills its 48 x 48 bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void launchURL(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** This app's store page. */
    public static void launchMarket(Activity activity) {
        // The package name comes from the running activity, so a build with a different
        // application id opens its own page.
        launchMarketForAD(activity.getPackageName(), activity);
    }

    /** The store page of the given package. */
    public static void launchMarketForAD(String packageName, Activity activity) {
        launchURL("market://details?id=" + packageName, activity);
    }

    /** The publisher's apps in the store. */
    public static void launchMarketForMoreApps(Activity activity) {
        launchURL("market://search?q=pub:Solvoza", activity);
    }

    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        // createChooser shows the picker every time, even if the user has chosen a default app for
        // sending text.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.txt_Sharevia)));
    }

    /** A mail draft with the app name as subject; the user picks the mail app and recipient. */
    public static void sendSuggestion(Activity activity) {
        // ACTION_SENDTO with a mailto: URI matches only apps that handle mail, unlike ACTION_SEND,
        // which any sharing app could take.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    /**
     * Counts calls (one per MainDrawerActivity start) under the given key and tells whether this
     * launch is one to ask at. The three reminders ask at different launches, so at most one
     * dialog opens per start, and never at the first.
     */
    private static boolean isLaunchToAsk(String key, int first, int every) {
        // The count is saved before the decision, so every call moves it on, whether or not it
        // asks. A missing key starts at 0, so the first call stores 1.
        int count = MyApplication.mysettings.getInt(key, 0) + 1;
        MyApplication.mysettings.edit().putInt(key, count).commit();
        // With first 5 and every 10, count 5 asks and 6 to 14 do not. 15 asks because (15 - 5) %
        // 10 == 0, then 25, 35 and so on. With every 0, only the count equal to first asks, and
        // the every > 0 check keeps the modulo from dividing by zero.
        return count == first || (every > 0 && count > first && (count - first) % every == 0);
    }

    private static void ask(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        // The Cancel button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(activity.getString(R.string.txt_Ok), onOk)
                .setNegativeButton(activity.getString(R.string.txt_Cancel), null).show();
    }

    /** Asks for a rating at launch 5 and every 10 launches after, until the user has rated. */
    public static void ProcessForRating(final Activity activity) {
        // isLaunchToAsk runs first in the condition, so the counter keeps growing even after the
        // user has rated. Only the dialog is suppressed.
        if (!isLaunchToAsk("rateLaunchCount", 5, 10)
                || MyApplication.mysettings.getBoolean("isRateclicked", false)) return;
        ask(activity, "Enjoying the quotes? Please rate the app.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is written before the store opens. Tapping OK counts as rated even if
                // the user leaves the store without rating.
                MyApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();
                launchMarket(activity);
            }
        });
    }

    /** Asks once, at launch 8, to share the app. */
    public static void ProcessForSharing(final Activity activity) {
        // With every 0, only count 8 asks. Later launches go on counting but never ask again.
        if (!isLaunchToAsk("shareLaunchCount", 8, 0)) return;
        ask(activity, "Share the app with your friends?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareApp(activity);
            }
        });
    }

    /** Asks once, at launch 3, to join the community. */
    public static void ProcessGoogleCommunityInvite(final Activity activity) {
        // Count 3 makes this the earliest of the three prompts a user can see.
        if (!isLaunchToAsk("communityLaunchCount", 3, 0)) return;
        ask(activity, "Join our community for new quotes every day?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchURL(COMMUNITY_URL, activity);
            }
        });
    }
}
