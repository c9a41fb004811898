// Stand-in for Glide's RequestBuilder.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;

/**
 * One request being set up; option calls go to the options object (and its subclass overrides).
 */
public class RequestBuilder {
    private final Glide glide;
    private final Context context;
    private final String model;
    private RequestOptions options;
    private DrawableTransitionOptions transition;

    RequestBuilder(Glide glide, Context context, String model, RequestOptions options) {
        this.glide = glide;
        this.context = context;
        this.model = model;
        this.options = options;
    }

    public RequestBuilder override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public RequestBuilder transition(DrawableTransitionOptions transition) {
        this.transition = transition;
        return this;
    }

    /** Shows the placeholder now and loads off the main thread; call on the main thread. */
    public void into(ImageView view) {
        // Earlier loads into the same view keep running, unlike Glide, which clears the view's
        // previous request first.
        SingleRequest request = new SingleRequest(context, model, options.clone(), transition, view, glide.pool);
        request.begin();
        glide.executor.execute(request);
    }
}
