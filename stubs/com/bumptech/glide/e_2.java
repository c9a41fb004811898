// Stand-in for Glide's entry point (the single loader), under the obfuscated name the app uses.
package com.bumptech.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.b.a.f;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single loader: its factory makes the request managers, its executor runs the loads.
 */
public class e_2 {
    private static e_2 instance;

    final f_2.a factory;
    final e pool = new f();
    final ExecutorService executor = Executors.newFixedThreadPool(4, job -> {
        Thread thread = new Thread(job, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    e_2(f_2.a factory) {
        this.factory = factory;
    }

    /** The single instance, built with a default builder when init was not called. */
    public static synchronized e_2 b(Context context) {
        if (instance == null) {
            instance = new f_2().b();
        }
        return instance;
    }

    /** The photo cache folder under the cache dir, or null when it cannot be made. */
    public static File a(Context context) {
        return a(context, "image_manager_disk_cache");
    }

    public static File a(Context context, String cacheName) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File result = new File(cacheDir, cacheName);
        return result.isDirectory() || result.mkdirs() ? result : null;
    }

    /** Replaces the instance with one built from the builder (the context is not needed here). */
    public static void a(Context context, f_2 builder) {
        a(builder.b());
    }

    public static synchronized void a(e_2 glide) {
        if (instance != null && instance != glide) {
            instance.executor.shutdownNow();
        }
        instance = glide;
    }

    /** Tears down: stops the loads and drops the instance. */
    public static void a() {
        a((e_2) null);
    }

    public static l c(Context context) {
        e_2 glide = b(context);
        return glide.factory.a(glide, context);
    }

    public static l a(Activity activity) {
        return c(activity);
    }

    @SuppressWarnings("deprecation")
    public static l a(Fragment fragment) {
        return c(Objects.requireNonNull(fragment.getActivity(), "The fragment is not attached"));
    }

    public static l a(android.support.v4.app.FragmentActivity activity) {
        return c(activity);
    }

    @SuppressWarnings("deprecation")
    public static l a(android.support.v4.app.Fragment fragment) {
        return a((Fragment) fragment);
    }

    public static l a(View view) {
        return c(view.getContext());
    }
}
