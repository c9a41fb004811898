/*
 * Tests the background import that the alarm starts. A loopback server stands in for the community
 * pages and images, and a JVM-wide URL handler sends requests for the community host to it. The
 * first test fires the alarm intent, runs the service that gets started, waits for its
 * notification, and checks the stored links, the new-flag id and the notification content. The
 * second checks that having no network, or a page without post images, stores nothing. The
 * server's files map sets what each path returns, and its hits counter measures the traffic.
 */
package com.solvoza.quotesoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.solvoza.quotesoftheday.data.quoteMaster;
import com.solvoza.quotesoftheday.marketing.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImportTest {

    /** JVM-wide, as the factory is: where https://plus.google.com/... goes (over http). */
    private static final String TARGET = "quotesoftheday.test.plusTarget";

    private final LoopbackServer server = new LoopbackServer();
    /**
     * The application Robolectric creates for the test. The service and the settings reads use it
     * as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public BackgroundImportTest() throws IOException {
    }

    @Before
    public void steerCommunityPages() throws IOException {
        // Setting this to false keeps jsoup on URLConnection, so its page requests pass through
        // the handler factory installed below.
        System.setProperty("jsoup.useHttpClient", "false");
        // Set before every test because each test has its own server. The handler reads this
        // property afresh on each connection.
        System.setProperty(TARGET, server.url(""));
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call. The .set property records the first call, so later tests in the same JVM
        // skip it.
        if (System.getProperty(TARGET + ".set") == null) {
            System.setProperty(TARGET + ".set", "yes");
            // Made before the factory is set, this URL keeps the default https handler for other hosts.
            URL https = new URL("https://localhost/");
            // Returning null for every protocol other than https leaves their default handlers in
            // place.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // A community-host request for /communities/123 opens the TARGET address plus
                    // /communities/123 on the loopback server. Any other https URL is rebuilt
                    // against the URL created before the factory existed, so it keeps the default
                    // handler.
                    return "plus.google.com".equals(url.getHost())
                            ? new URL(System.getProperty(TARGET) + url.getFile()).openConnection()
                            : new URL(https, url.toExternalForm()).openConnection();
                }
            });
        }
    }

    @After
    public void stop() {
        // Closed after each test, so the next test's server and hit count are its own.
        server.close();
    }

    /** Both community pages: one post per image link. */
    private void page(String... images) {
        // This image sits outside every post div and never appears in links(), so only images
        // inside a post are expected to be imported.
        StringBuilder html = new StringBuilder("<html><body><img src='" + server.url("/outside.png") + "'>");
        for (String image : images) {
            html.append("<div class='JZUAbb'><p>post</p><img src='").append(server.url(image)).append("'></div>");
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        // Both community ids return the same body, so every post image is listed on two pages. The
        // first test still expects each one stored once.
        server.files.put("/communities/106180248908000108272", body);
        server.files.put("/communities/112548481567794821784", body);
    }

    private static List<String> links() {
        List<String> links = new ArrayList<>();
        for (quoteMaster quote : quoteMaster.getAllQuotes()) {
            // decrypt returns readable text whether the stored link was encrypted or plain.
            links.add(Utilities.decrypt(quote.getQuoteText()));
        }
        return links;
    }

    private void runService() {
        // The assertions right after runService depend on the work being finished when
        // completeAction returns.
        Robolectric.buildService(notificationActionService.class).create().get().completeAction(app, null);
    }

    @Test
    public void alarmImportsNewImagesOnceAndNotifies() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 PNG gives the image paths a body that a bitmap decoder can read, so the
        // notification gets a picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.files.put("/new1.png", png.toByteArray());
        server.files.put("/new2.png", png.toByteArray());
        quoteMaster known = new quoteMaster();
        // This quote is stored before the run under the same link the page lists, so it must not
        // be imported again.
        known.setQuoteText(server.url("/known.png"));
        quoteMaster.addQuote(known);
        page("/new1.png", "/known.png", "/new2.png");

        // Sending the alarm's PendingIntent and idling the looper delivers it. The test then
        // expects a started service instead of starting one itself.
        SettingActivity.getCommonPendingIntent(app, 20).send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(notificationActionService.class.getName(), started.getComponent().getClassName());
        assertEquals(ServiceCallReceiver.SERVICECALLACTION, started.getAction());
        // The service is built from the started intent, so onStartCommand sees the receiver's
        // action as it would in a real alarm run.
        Robolectric.buildService(notificationActionService.class, started).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The service's empty foreground notice comes first; the import's one replaces it.
        for (int i = 0; i < 500 && (posted.isEmpty()
                || TextUtils.isEmpty(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE))); i++) {
            Thread.sleep(20);
            posted = shadowOf(manager).getAllNotifications();
        }
        // The page lists new1 and then new2. The stored order is new2, new1, known: the two
        // imported links come before the earlier quote, in reverse page order.
        assertEquals(List.of(server.url("/new2.png"), server.url("/new1.png"), server.url("/known.png")), links());
        // The new-flag setting must hold the id of the second entry in that list, which is new1.
        assertEquals(quoteMaster.getAllQuotes().get(1).getID(),
                MyApplication.mysettings.getInt(notificationActionService.KEY_QUOTEID_FOR_NEW_FLAG, 0));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Two posts were new. known.png is not counted, even though both pages list it.
        assertEquals("2 new quotes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // Within five minutes of that run, another fetches nothing.
        int hits = server.hits.get();
        // The hit count is taken before this second run. An unchanged count shows that the run
        // fetched neither a page nor an image.
        page("/new3.png");
        runService();
        assertEquals(hits, server.hits.get());
        assertEquals(3, links().size());
    }

    @Test
    public void noNetworkOrNoPostImagesImportsNothing() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The original network info is kept so it can be restored for the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page("/new1.png");
        runService();
        assertEquals(0, server.hits.get());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Without removing it, a time stored by the run above could hold this run back within the
        // five-minute window.
        MyApplication.mysettings.edit().remove(notificationActionService.KEY_LAST_EXECUTIONTIME_MILI).commit();
        page();
        runService();
        // Exactly one request reaches the server. With no post images, nothing is stored and no
        // notification is posted.
        assertEquals(1, server.hits.get());
        assertEquals(0, links().size());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
