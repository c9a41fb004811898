/*
 * Checks image loading with Glide. A card in the main list fetches its picture from a
 * LoopbackServer, details then shows it from the disk cache without a new request, and a failed
 * link keeps the placeholder. It also checks that the shared GlideOptions are never changed in
 * place, and that three GIF and bitmap decoder and transcoder classes pass their input through.
 */
package com.solvoza.quotesoftheday;

import static com.solvoza.quotesoftheday.CardButtonsTest.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.solvoza.quotesoftheday.data.quoteMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTest {

    @Test
    public void cardLoadsFromServerThenDetailsFromDiskCache() throws Exception {
        // With these flags set, the list holds just the two quotes added below, as the wait for
        // two children expects.
        MyApplication.mysettings.edit().putBoolean("defaultimported", true)
                .putBoolean("defaultimported2", true).putBoolean("isHelpSeen", true).commit();
        try (LoopbackServer server = new LoopbackServer()) {
            // The source is a 1200 by 1300 PNG, and both the card and the details cover end up 600
            // wide.
            Bitmap source = Bitmap.createBitmap(1200, 1300, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.PNG, 100, png);
            server.files.put("/q.png", png.toByteArray());
            int id = add(server.url("/q.png"));
            // The missing link is added second and appears as the first row, so newer quotes come
            // first.
            add(server.url("/missing.png"));

            MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
            ListView list = main.findViewById(R.id.listSchedule);
            waitFor(20000, () -> list.getChildCount() == 2);
            ImageView bad = list.getChildAt(0).findViewById(R.id.img_background);
            ImageView good = list.getChildAt(1).findViewById(R.id.img_background);
            // Two hits means one request per link, the failed one included.
            waitFor(20000, () -> width(good) == 600 && server.hits.get() == 2);

            Intent intent = new Intent(main, DetailsActivity.class)
                    .putExtra("quoteId", id).putExtra("urlofquoteimage", server.url("/q.png"));
            DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
            ImageView cover = details.findViewById(R.id.cover_bg_details);
            waitFor(20000, () -> width(cover) == 600);
            // Still two hits: details got the image without asking the server again.
            assertEquals(2, server.hits.get());
            assertTrue(isPlaceholder(bad));
        }
    }

    @Test
    public void sharedOptionsStayUnchanged() {
        GlideOptions[] shared = {GlideOptions.centerCropTransform(), GlideOptions.fitCenterTransform(),
                GlideOptions.circleCropTransform(), GlideOptions.centerInsideTransform(),
                GlideOptions.noAnimation(), GlideOptions.noTransformation()};
        for (GlideOptions options : shared) {
            // override on a shared instance returns a new object and leaves the shared one as it
            // was. Further changes on that copy return the copy itself.
            GlideOptions changed = options.override(10);
            assertNotSame(options, changed);
            assertSame(changed, changed.placeholder(R.drawable.placeholder));
        }
        // The factory keeps handing back the same shared instance.
        assertSame(shared[0], GlideOptions.centerCropTransform());
    }

    @Test
    public void gifFrameDecoderAndTranscoders() {
        Bitmap frame = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // The frame decoder returns the very bitmap it was given.
        assertSame(frame, new GifFrameResourceDecoder(new BitmapPoolAdapter()).decode(() -> frame, 3, 2, new Options()).get());

        // These are just the six GIF header bytes, and the transcoder returns them as they were
        // given. The drawable transcoder then wraps the same bitmap.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a'};
        assertArrayEquals(gif, new GifDrawableBytesTranscoder().transcode(() -> new GifDrawable(ByteBuffer.wrap(gif)), new Options()).get());

        BitmapDrawable drawable = new BitmapDrawableTranscoder(MyApplication.mContext.getResources()).transcode(() -> frame, new Options()).get();
        assertSame(frame, drawable.getBitmap());
    }

    private static int add(String link) {
        quoteMaster quote = new quoteMaster();
        quote.setQuoteText(link);
        quote.set_dummyflag("new");
        return quoteMaster.addQuote(quote).getID();
    }

    private static boolean isPlaceholder(ImageView view) {
        Drawable placeholder = MyApplication.mContext.getDrawable(R.drawable.placeholder);
        return view.getDrawable().getConstantState() == placeholder.getConstantState();
    }

    /**
     * Gives -1 for any drawable that is not a BitmapDrawable, so the waits on width keep polling
     * until a bitmap is shown.
     */
    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }
}
