package com.solvoza.quotesoftheday;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.solvoza.quotesoftheday.widget.FreshDownloadView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the image named by the "big_url" extra into app storage. It then shares it, sets it as
 * wallpaper, or opens it in a viewer, depending on the two boolean extras.
 */
public class FullscreenPreviewActivity extends AppCompatActivity {

    InputStream input;

    OutputStream output;

    public static final String KEY_IS_FOR_WALLPAPER = "isForWallpaper";
    public static final String KEY_IS_SHARING = "isForSharing";
    String strBigURL;
    ImageView imgCancel;
    FreshDownloadView freshDownloadView;
    private boolean isForWallpaper = false;
    private boolean isForSharing = false;
    String strFullFilePath;
    String strFileName;
    DownloadFileFromURL mDownloadTask;

    /**
     * Stops the download, shows the error state, deletes the file and closes any open streams.
     * Every exception is swallowed, so this never throws.
     */
    private void cancelTask() {
        try {
            if (mDownloadTask != null) {
                mDownloadTask.cancel(true);
            }
            freshDownloadView.showDownloadError();
            strFullFilePath = StorageHelper.getFinalPath(this) + "/" + strFileName;
            File file = new File(strFullFilePath);
            file.delete();
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_preview);

        imgCancel = (ImageView) findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTask();
                finish();

            }
        });
        freshDownloadView = (FreshDownloadView) findViewById(R.id.viewDownloadProgress);
        freshDownloadView.setCircularColor(getResources().getColor(R.color.colorAccent));
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isForWallpaper = bundle.getBoolean(KEY_IS_FOR_WALLPAPER, false);
                isForSharing = bundle.getBoolean(KEY_IS_SHARING, false);
                strBigURL = bundle.getString("big_url", "");
                // The local file name is the last path segment with "gplus" replaced by "quote",
                // e.g. ".../gplus_12.jpg" becomes "quote_12.jpg".
                String arr[] = strBigURL.split("/");
                strFileName = strBigURL;
                if (arr.length > 0) {
                    strFileName = arr[arr.length - 1];
                    strFileName = strFileName.replace("gplus", "quote");

                }
                // A file already in storage ends the activity at once, without a download.
                if (StorageHelper.isFileExist(strFileName, this)) {
                    strFullFilePath = StorageHelper.getFinalPath(this) + "/" + strFileName;
                    finish();

                } else {
                    mDownloadTask = new DownloadFileFromURL();
                    mDownloadTask.execute(strBigURL);
                }
            }
        }

    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Built when the task is constructed in onCreate, so the handler posts to the main thread.
         */
        private Handler handler = new Handler();
        /**
         * Runs after the post-download delay. If the file exists, it is opened in a viewer unless
         * it was fetched for sharing or wallpaper, and the activity finishes. If not, the error
         * state is shown.
         */
        private Runnable runnable = new Runnable() {
            public void run() {
                strFullFilePath = StorageHelper.getFinalPath(FullscreenPreviewActivity.this) + strFileName;
                String arr[] = strBigURL.split("/");
                strFileName = strBigURL;
                if (arr.length > 0) {
                    strFileName = arr[arr.length - 1];
                    strFileName = strFileName.replace("gplus", "quote");

                }
                if (StorageHelper.isFileExist(strFileName, MyApplication.mActivity)) {
                    if (!(isForSharing || isForWallpaper)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        File imageFile = new File(strFullFilePath);
                        // The authority must match the FileProvider declared for this app, or no
                        // content URI can be built.
                        Uri imageUri = FileProvider.getUriForFile(MyApplication.mActivity, "com.solvoza.quotesoftheday.provider", imageFile);
                        intent.setData(imageUri);
                        // Lets the receiving viewer read the content URI without its own storage
                        // permission.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MyApplication.mActivity.startActivity(intent);
                    }
                    finish();
                } else {
                    freshDownloadView.showDownloadError();
                }
            }
        };

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer; kept in the field so cancelTask can
                // close it.
                InputStream inputStream = input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file

                strFullFilePath = StorageHelper.getFinalPath(FullscreenPreviewActivity.this) + strFileName;
                // Kept in the field so cancelTask can close it.
                output = new FileOutputStream(strFullFilePath);

                byte data[] = new byte[1024];

                long total = 0;

                // Progress is total * 100 / length, e.g. 512 of 2048 bytes gives 25. total is a
                // long, so the multiply does not overflow int. A reply of unknown length (-1)
                // publishes none.
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                inputStream.close();

                return strFullFilePath;
            } catch (Exception e) {
                // A failed download closes its streams and deletes what it saved, so the delayed
                // check finds no partial file to open.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception closeError) {
                }
                new File(StorageHelper.getFinalPath(FullscreenPreviewActivity.this) + strFileName).delete();
            }
            // Null after a failed download; errors are swallowed, so onPostExecute still runs and
            // skips the share and wallpaper actions.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            freshDownloadView.upDateProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Clears any previous state so the view starts at 0 before bytes arrive.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            freshDownloadView.reset();
            freshDownloadView.upDateProgress(0);
        }

        /**
         * Not called after cancel(true); AsyncTask calls onCancelled instead, so the share and
         * wallpaper actions are skipped. file_url is the saved file, or null after a failed
         * download, which skips them too.
         */
        @Override
        protected void onPostExecute(String file_url) {
            if (file_url != null && isForSharing) {
                StorageHelper.shareImageFile(MyApplication.mActivity, strFullFilePath);
            }
            if (file_url != null && isForWallpaper) {
                StorageHelper.setWallpaperIntent(MyApplication.mActivity, strFullFilePath);
            }
            // The delayed check decides between viewer, finish and error 2000 ms later; a download
            // that saved no file shows the error state in every mode.
            handler.postDelayed(runnable, 2000);


        }

    }
}
