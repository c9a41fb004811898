// Stand-in for Glide's single request (one link into one ImageView), under an obfuscated name.
package com.bumptech.glide.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.d.a.d;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.d.c.c;
import com.bumptech.glide.load.m;

import java.io.File;
import java.io.FileNotFoundException;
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
public final class h implements Runnable {
    /** A token of each view's latest request (main thread only): a late result never lands over it. */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();
    private static final ViewOutlineProvider OVAL = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    private final Context context;
    private final String model;
    private final g options;
    private final c transition;
    private final ImageView view;
    private final e pool;
    private final Object token = new Object();

    public h(Context context, String model, g options, c transition, ImageView view, e pool) {
        this.context = context;
        this.model = model;
        this.options = options;
        this.transition = transition;
        this.view = view;
        this.pool = pool;
    }

    /** Shows the placeholder; call on the main thread before running this off it. */
    public void a() {
        LATEST.put(view, token);
        view.setImageDrawable(drawable(options.placeholder));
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
        float multiplier = options.sizeMultiplier != null ? options.sizeMultiplier : 1f;
        int width = Math.round(multiplier * (options.overrideWidth != null ? options.overrideWidth : decode.outWidth));
        int height = Math.round(multiplier * (options.overrideHeight != null ? options.overrideHeight : decode.outHeight));
        k strategy = options.downsample != null ? options.downsample : k.a;
        decode.inSampleSize = strategy.a(decode.outWidth, decode.outHeight, width, height);
        decode.inJustDecodeBounds = false;
        decode.inPreferredConfig = options.format == b_2.b ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        u<Bitmap> bitmap = d.a(BitmapFactory.decodeByteArray(data, 0, data.length, decode), pool);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        @SuppressWarnings("unchecked")
        m<Bitmap> transformation = (m<Bitmap>) options.transformations.get(Bitmap.class);
        if (transformation != null) {
            bitmap = transformation.a(context, bitmap, width, height);
        }
        return new com.bumptech.glide.load.d.f.b(context.getResources()).a(bitmap, options.options).d();
    }

    /** The link's bytes, from the photo cache folder when the strategy caches. */
    private byte[] fetch() throws Exception {
        File dir = e_2.a(context);
        boolean caches = options.diskCacheStrategy == null || options.diskCacheStrategy.a();
        File file = dir != null && caches ? new File(dir, key()) : null;
        if (file != null && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        if (Boolean.TRUE.equals(options.onlyRetrieveFromCache)) {
            throw new FileNotFoundException("Not in the disk cache: " + model);
        }
        byte[] data;
        HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
        try {
            int timeout = options.timeout != null ? options.timeout : 2500;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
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

    /** The cache file name: the SHA-256 of the link and the signature, in hex. */
    private String key() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(model.getBytes(StandardCharsets.UTF_8));
        if (options.signature != null) {
            options.signature.a(digest);
        }
        return String.format("%064x", new BigInteger(1, digest.digest()));
    }

    /** On the main thread: the result with its scale and fade, or on failure the error drawable. */
    private void finish(Drawable result) {
        if (LATEST.get(view) != token) {
            return;
        }
        LATEST.remove(view);
        if (result == null) {
            Object shown = model == null && options.fallback != null ? options.fallback : options.error;
            if (shown != null) {
                view.setImageDrawable(drawable(shown));
            }
            return;
        }
        if (options.scale != null) {
            view.setScaleType(options.scale);
        }
        if (options.circle) {
            view.setOutlineProvider(OVAL);
            view.setClipToOutline(true);
        }
        view.setImageDrawable(result);
        if (transition != null && !Boolean.TRUE.equals(options.noAnimation)) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(transition.a());
        }
    }

    /** A Drawable as is, or the drawable of a resource id (0 for none). */
    private Drawable drawable(Object source) {
        if (source instanceof Integer) {
            int id = (Integer) source;
            return id == 0 ? null : context.getResources().getDrawable(id,
                    options.theme != null ? options.theme : context.getTheme());
        }
        return (Drawable) source;
    }
}
