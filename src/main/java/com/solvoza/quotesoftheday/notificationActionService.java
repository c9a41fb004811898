/*
 * Service that, on each start, runs one import pass on a background thread and then stops itself.
 * The pass is skipped if another ran within the last 300 seconds or if no network is available. It
 * loads one of two community pages with Jsoup and collects http image links from elements of one
 * class. Links not already stored become new quote records tagged "new". If any were added and
 * either notification preference is on, a second thread posts a notification with the count,
 * trying to attach an image downloaded from one of the new links.
 */
package com.solvoza.quotesoftheday;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.solvoza.quotesoftheday.data.quoteMaster;
import com.solvoza.quotesoftheday.marketing.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class notificationActionService extends Service {
    /**
     * Preference keys: the time of the last pass, used to throttle passes, and the id of a newly
     * imported quote.
     */
    public static final String
            KEY_LAST_EXECUTIONTIME_MILI = "lastExecutionTimeInMili",
            KEY_QUOTEID_FOR_NEW_FLAG = "quoteidforNewFlag";
    /**
     * Title written by completeAction and then read by the notification thread it starts.
     */
    private String strTitle = "";
    private ArrayList<String> listPostImageURLS = null;
    private ArrayList<String> listImportedURLS = null;
    /**
     * Set true on construction and at each start, and cleared after one pass or on destroy; it
     * makes BackgroundThread's loop run completeAction once.
     */
    private boolean isRunning;

    public notificationActionService() {
        isRunning = true;
	}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    /**
     * Synchronized so that passes on this service instance from several start commands run one at
     * a time. The throttle check and the write of the new time happen inside the same lock.
     */
    public synchronized void completeAction(Context context, Intent intent) {
        if (MyApplication.mysettings.getLong(KEY_LAST_EXECUTIONTIME_MILI, 0) + (300 * 1000) > System.currentTimeMillis())
            return;

        // The time is stored before the network check, so a pass skipped for lack of network still
        // blocks the next one for 300 seconds.
        MyApplication.mysettings.edit().putLong(KEY_LAST_EXECUTIONTIME_MILI, System.currentTimeMillis()).commit();

        if (!Utilities.isNetworkAvailable(context)) return;

        Document doc = null;
        try {
            String[] communityUrls = {"https://plus.google.com/communities/106180248908000108272",
                    "https://plus.google.com/communities/112548481567794821784"};

            int min = 0;
            Random obj = new Random();
            int max = communityUrls.length - 1;
            // Picks index 0 or 1 uniformly; nextInt(max - min + 1) gives a value from 0 to max.
            int rand_num = obj.nextInt((max - min) + 1) + min;

            // In Jsoup a timeout of 0 means no timeout, so a stalled connection blocks this
            // thread.
            doc = Jsoup.connect(communityUrls[rand_num])
                    .timeout(0).get();
        } catch (IOException e) {
            stopSelf();
            return;
        }

        Elements elemens = doc.getElementsByClass("JZUAbb");
        listPostImageURLS = new ArrayList<String>();
        listImportedURLS = new ArrayList<String>();

        listImportedURLS.clear();
        listPostImageURLS.clear();

        for (Element element : elemens) {
            Elements tmp = element.getElementsByTag("img");
            for (Element img : tmp) {
                String url = img.attr("src");
                if (url.contains("http")) listPostImageURLS.add(url);
            }
        }

        // With no image links found, the pass ends without a notification.
        if (listPostImageURLS.size() <= 0) {
            return;
        } else {
            int newCount = 0;
            for (int i = 0; i < listPostImageURLS.size(); i++) {
                String url = listPostImageURLS.get(i);

                // Existing quotes are matched on the value Utilities.encrypt gives for the URL, so
                // a link already imported is skipped.
                quoteMaster q = quoteMaster.getQuoteByURL(Utilities.encrypt(url));
                if (q == null) {
                    newCount++;
                    listImportedURLS.add(url);
                    q = new quoteMaster();
                    q.set_star(0);
                    q.set_language("");
                    q.set_dummyflag("new");
                    q.setCreatedOn(System.currentTimeMillis());
                    q.setDescription(url);
                    q.setCategory("famous");
                    q.setQuoteText(url);
                    q.setAuthor("");
                    q = quoteMaster.addQuote(q);

                    // The id is stored only when the very first link on the page is new.
                    if (i == 0)
                        MyApplication.mysettings.edit().putInt(KEY_QUOTEID_FOR_NEW_FLAG, q.getID()).commit();

                    // This check is reached only after a quote is added, so the loop stops at the
                    // first new quote past index 10.
                    if (i > 10) break;// import only from the first posts
                }
            }

            if (newCount == 1) strTitle = "1 new quote";
            else strTitle = newCount + " new quotes";

            // Nothing new means no notification; the title set just above is then not used.
            if (newCount == 0) return;

            // Notifies when either the default notification or the scheduled notification setting
            // is on.
            if (!MyApplication.mysettings.getBoolean(SettingActivity.KEY_SHOW_NOTIFICATION, true) &&
                    !MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_SCHEDULE, false))
                return;

            // Runs on its own thread because it opens a network stream for the image. Any failure,
            // such as a bad URL or a stream error, falls back to a text-only notification with the
            // same id.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int min = 0;
                        Random obj = new Random();
                        int max = listImportedURLS.size() - 1;
                        int rand_num = obj.nextInt((max - min) + 1) + min;
                        String url = listImportedURLS.get(rand_num);
                        // Links without "http" are treated as protocol-relative and given an https
                        // scheme.
                        if (!url.contains("http")) {
                            url = "https:" + url;
                        }
                        URL url2 = new URL(url);
                        InputStream is = url2.openStream();
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        is.close();

                        Notification notification = NotificationUtils.getNotificationOnTimeWithImage(bmp,
                                getString(R.string.app_name),
                                strTitle,
                                85017).build();

                        NotificationManager notificationManager = NotificationUtils.getManager();

                        // issue the notification
                        notificationManager.notify(
                                85017,
                                notification);
                    } catch (Exception ex) {
                        Notification notification = NotificationUtils.getNotificationOnTime(strTitle,
                                strTitle,
                                85017).build();

                        NotificationManager notificationManager = NotificationUtils.getManager();

                        // issue the notification
                        notificationManager.notify(
                                85017,
                                notification);
                    }
                }
            });
            th.start();
        }
    }

    /**
     * Runs completeAction with the start intent, then always calls stopSelf, even after an
     * exception.
     */
    private class BackgroundThread implements Runnable {
        Intent _intent;

        BackgroundThread(Intent intent) {
            _intent = intent;
        }

        public void run() {
            try {
                while (isRunning) {
                    completeAction(getApplicationContext(), _intent);
                    isRunning = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                stopSelf();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Clears links left by an earlier pass on this instance before a new pass starts.
        if (listPostImageURLS != null) listPostImageURLS.clear();

        // From Android O a started background service must promptly call startForeground. It uses
        // an empty placeholder notification on the channel the notifications post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started in the background must call startForeground
            // promptly; this one posts an empty notification with id 85017, the same id the import
            // notifications use.
            startForeground(85017, (new Notification.Builder(this, NotificationUtils.getChannelId())).setContentTitle("")
                    .setContentText("").build());
        }

        isRunning = true;
        Thread backgroundThread = new Thread(new BackgroundThread(intent));
        backgroundThread.start();

        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // deliver a null intent, which is only passed along and not read.
        return START_STICKY;
    }

}
