// Stand-in for Glide's SingleRequest: one link into one ImageView.
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the placeholder at once; run() then reads the link (disk cache, else network, then cached),
 * decodes it downsampled, transcodes it to a BitmapDrawable and sets it on the main thread.
 */
public final class SingleRequest implements Runnable {
    /** A token of each view's latest request (main thread only): a late result never lands over it. */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private final RequestOptions options;
    private final DrawableTransitionOptions transition;
    private final ImageView view;
    private final BitmapPool pool;
    private final Object token = new Object();

    public SingleRequest(Context context, String model, RequestOptions options, DrawableTransitionOptions transition, ImageView view, BitmapPool pool) {
        this.context = context;
        this.model = model;
        this.options = options;
        this.transition = transition;
        this.view = view;
        this.pool = pool;
    }

    /** Shows the placeholder (a Drawable or a resource id); call on the main thread before run. */
    public void begin() {
        LATEST.put(view, token);
        Object placeholder = options.placeholder;
        if (placeholder instanceof Integer) {
            view.setImageResource((Integer) placeholder);
        } else {
            view.setImageDrawable((Drawable) placeholder);
        }
    }

    @Override
    public void run() {
        Drawable result;
        try {
            result = load();
        } catch (Exception e) {
            Log.w("Glide", "Load failed for " + model, e);
            result = null;
        }
        Drawable loaded = result;
        new Handler(Looper.getMainLooper()).post(() -> finish(loaded));
    }

    private Drawable load() throws Exception {
        byte[] data = fetch();
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (decode.outWidth <= 0 || decode.outHeight <= 0) {
            throw new IOException("Not an image: " + model);
        }
        // Without an override, the source's own size becomes the target, so nothing is
        // downsampled; Glide uses the ImageView's laid-out size.
        int width = options.overrideWidth != null ? options.overrideWidth : decode.outWidth;
        int height = options.overrideHeight != null ? options.overrideHeight : decode.outHeight;
        DownsampleStrategy strategy = options.downsample != null ? options.downsample : DownsampleStrategy.CENTER_OUTSIDE;
        decode.inSampleSize = strategy.getSampleSize(decode.outWidth, decode.outHeight, width, height);
        decode.inJustDecodeBounds = false;
        Resource<Bitmap> bitmap = BitmapResource.obtain(BitmapFactory.decodeByteArray(data, 0, data.length, decode), pool);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        // The decoded bitmap goes straight to the transcoder, so the transformations and scale
        // types set in the options are never applied, unlike in Glide.
        return new BitmapDrawableTranscoder(context.getResources()).transcode(bitmap, options.options).get();
    }

    /** The link's bytes, from the photo cache folder when the strategy caches. */
    private byte[] fetch() throws Exception {
        File dir = Glide.getPhotoCacheDir(context);
        boolean caches = options.diskCacheStrategy == null || options.diskCacheStrategy.isDataCacheable();
        File file = dir != null && caches ? new File(dir, key()) : null;
        if (file != null && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        byte[] data;
        // This reaches the network even when onlyRetrieveFromCache is set, where Glide fails the
        // load, and it uses no memory cache at all.
        HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
        try {
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + model);
            }
            try (InputStream in = connection.getInputStream()) {
                data = in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
        if (file != null) {
            try {
                File temp = File.createTempFile(file.getName(), ".tmp", dir);
                Files.write(temp.toPath(), data);
                if (!temp.renameTo(file)) {
                    temp.delete();
                }
            } catch (IOException e) {
                Log.w("Glide", "Cannot cache " + model, e);
            }
        }
        return data;
    }

    /** The cache file name: the SHA-256 of the link, in hex. */
    private String key() throws Exception {
        // The key comes from the link alone, so a signature never changes it; Glide's cache keys
        // also include the signature.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(model.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest));
    }

    /** On the main thread: the result, faded in when a transition was given; a failure keeps the placeholder. */
    private void finish(Drawable result) {
        if (LATEST.get(view) != token) {
            return;
        }
        LATEST.remove(view);
        // This happens even when an error drawable is set; Glide shows the error drawable, or the
        // fallback for a null model.
        if (result == null) {
            return;
        }
        view.setImageDrawable(result);
        if (transition != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(transition.getDuration());
        }
    }
}
