// Stand-in for Glide's GlideBuilder.
package com.bumptech.glide;

import android.content.Context;

/**
 * Builds the loader; the app registers the factory of its own request manager (GlideRequests::new).
 */
public final class GlideBuilder {
    /** Makes the request manager that the with-calls hand out. */
    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Context context);
    }

    private RequestManagerFactory factory = RequestManager::new;

    public GlideBuilder setRequestManagerFactory(RequestManagerFactory factory) {
        this.factory = factory;
        return this;
    }

    Glide build() {
        return new Glide(factory);
    }
}
