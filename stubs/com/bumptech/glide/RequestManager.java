// Stand-in for Glide's RequestManager.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

/**
 * Starts requests for one context; subclasses choose the options each request starts from.
 */
public class RequestManager {
    private final Glide glide;
    private final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A request for the image at the link, carrying fresh default options. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(glide, context, url, getDefaultRequestOptions());
    }

    /** The options each new request starts from. */
    protected RequestOptions getDefaultRequestOptions() {
        return new RequestOptions();
    }
}
