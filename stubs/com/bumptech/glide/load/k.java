// Stand-in for Glide's resource decoder, under the obfuscated name the app uses.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.u;

public interface k<T, Z> {
    /** Whether this decoder can decode the source. */
    boolean a(T source, j options);

    u<Z> a(T source, int width, int height, j options);
}
