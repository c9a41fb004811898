package com.solvoza.quotesoftheday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The storage flags are static and shared. Every query calls checkStorage first, so they reflect
 * the state at the moment of the call.
 */
public class StorageHelper {

    private static boolean externalStorageAvailable = false;
    private static boolean externalStorageWriteable = false;

    public boolean isExternalStorageAvailable() {
        checkStorage();
        return externalStorageAvailable;
    }

    public boolean isExternalStorageWriteable() {
        checkStorage();
        return externalStorageWriteable;
    }

    private static void checkStorage() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            externalStorageAvailable = externalStorageWriteable = true;

        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            externalStorageAvailable = externalStorageWriteable = false;
        }
    }

    /**
     * External storage gives a path ending in "/qday/" and creates that folder. Internal storage
     * gives the files directory, also with a trailing slash. Some callers append the file name
     * directly, others append "/" first, giving a double slash, which File accepts.
     */
    public static String getFinalPath(Context context) {
        String str = "";
        if (isExternalStorageAvailableAndWriteable()) {
            str = Environment.getExternalStorageDirectory().getAbsolutePath();
            File sdFile = new File(str, "qday");
            sdFile.mkdirs();

            str = str + "/qday/";
            sdFile = new File(str);
        } else {
            str = context.getFilesDir().getAbsolutePath() + "/";
            File sdFile = new File(str);
        }
        return str;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageAvailableAndWriteable() {
        checkStorage();
        if (!externalStorageAvailable) return false;
        if (!externalStorageWriteable) return false;
        return true;
    }

    /**
     * Files of 10 bytes or fewer count as absent, not just missing files.
     */
    public static boolean isFileExist(String fileName, Context context) {
        File f = new File(getFinalPath(context) + "/" + fileName);
        return f.exists() && (f.length() > 10);
    }

    /**
     * Personal files live in the "Personal" subfolder of the same base path.
     */
    public static boolean isPersonalFileExist(String fileName, Context context) {
        File f = new File(getFinalPath(context) + "/Personal/" + fileName);
        return f.exists();
    }

    public static void setWallpaperIntent(Activity activity, String filename) {

        // The authority string must match the FileProvider declared for the app, or no URI can be
        // built for the file.
        Uri bmpUri = FileProvider.getUriForFile(activity,
                "com.solvoza.quotesoftheday.provider", new File(filename));

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(bmpUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The read grant lets the chosen app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Set as:"));
    }

    public static void shareImageFile(Activity context, String filepath) {
        Uri uri = FileProvider.getUriForFile(context,
                "com.solvoza.quotesoftheday.provider", new File(filepath));

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri); // Add image from any storage
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Quote of the day via android app: " + context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Shared via app: https://play.google.com/store/apps/details?id=" + context.getPackageName());

        sharingIntent.setType("image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.txt_Share)));
    }
}
