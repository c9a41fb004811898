// Stand-in for Glide's builder, under the obfuscated name the app uses.
package com.bumptech.glide;

import android.content.Context;

/**
 * Builds the loader; the app registers the factory of its own request manager (GlideRequests::new).
 */
public final class f_2 {
    /** Makes the request manager that the with-calls hand out. */
    public interface a {
        l a(e_2 glide, Context context);
    }

    private a factory = l::new;

    public f_2 a(a factory) {
        this.factory = factory;
        return this;
    }

    e_2 b() {
        return new e_2(factory);
    }
}
