// Stand-in for Glide's request builder, under an obfuscated name.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.f.g;
import com.bumptech.glide.f.h;
import com.bumptech.glide.load.d.c.c;

/**
 * One request being set up; option calls go to the options object (and its subclass overrides).
 */
public class k {
    private final e_2 glide;
    private final Context context;
    private final String model;
    private g options;
    private c transition;

    k(e_2 glide, Context context, String model, g options) {
        this.glide = glide;
        this.context = context;
        this.model = model;
        this.options = options;
    }

    public k override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public k diskCacheStrategy(com.bumptech.glide.load.b.i strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public k placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public k transition(c transition) {
        this.transition = transition;
        return this;
    }

    /** Shows the placeholder now and loads off the main thread; call on the main thread. */
    public void into(ImageView view) {
        h request = new h(context, model, options.clone(), transition, view, glide.pool);
        request.a();
        glide.executor.execute(request);
    }
}
