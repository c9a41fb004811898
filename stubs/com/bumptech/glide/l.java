// Stand-in for Glide's request manager, under the obfuscated name the app uses.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.f.g;

/**
 * Starts requests for one context; subclasses choose the options each request starts from.
 */
public class l {
    private final e_2 glide;
    private final Context context;

    public l(e_2 glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A request for the image at the link, carrying fresh default options. */
    public k load(String url) {
        return new k(glide, context, url, a());
    }

    /** The options each new request starts from. */
    protected g a() {
        return new g();
    }
}
