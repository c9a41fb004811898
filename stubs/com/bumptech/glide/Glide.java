// Stand-in for Glide's entry point: the single loader.
package com.bumptech.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single loader: its factory makes the request managers, its executor runs the loads.
 */
public class Glide {
    private static Glide instance;

    final GlideBuilder.RequestManagerFactory factory;
    final BitmapPool pool = new BitmapPoolAdapter();
    final ExecutorService executor = Executors.newFixedThreadPool(4, job -> {
        Thread thread = new Thread(job, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    Glide(GlideBuilder.RequestManagerFactory factory) {
        this.factory = factory;
    }

    /** The single instance, built with a default builder when init was not called. */
    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new GlideBuilder().build();
        }
        return instance;
    }

    /** The photo cache folder under the cache dir, or null when it cannot be made. */
    public static File getPhotoCacheDir(Context context) {
        return getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File result = new File(cacheDir, cacheName);
        return result.isDirectory() || result.mkdirs() ? result : null;
    }

    /** Replaces the instance with one built from the builder (the context is not needed here). */
    public static void init(Context context, GlideBuilder builder) {
        init(builder.build());
    }

    public static synchronized void init(Glide glide) {
        if (instance != null && instance != glide) {
            instance.executor.shutdownNow();
        }
        instance = glide;
    }

    /** Tears down: stops the loads and drops the instance. */
    public static void tearDown() {
        init(null);
    }

    public static RequestManager with(Context context) {
        Glide glide = get(context);
        // A new request manager on every call, tied to no lifecycle, unlike Glide, which keeps one
        // per activity, fragment or application and pauses its loads with that lifecycle.
        return glide.factory.build(glide, context);
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    @SuppressWarnings("deprecation")
    public static RequestManager with(Fragment fragment) {
        return with(Objects.requireNonNull(fragment.getActivity(), "The fragment is not attached"));
    }

    public static RequestManager with(android.support.v4.app.FragmentActivity activity) {
        return with((Context) activity);
    }

    @SuppressWarnings("deprecation")
    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        return with((Fragment) fragment);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }
}
