// Stand-in for Glide's transformation, under the obfuscated name the app uses.
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.b.u;

public interface m<T> {
    /** The transformed resource for a target of the given size. */
    u<T> a(Context context, u<T> resource, int width, int height);
}
