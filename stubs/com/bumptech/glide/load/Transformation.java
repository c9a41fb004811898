// Stand-in for Glide's Transformation.
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> {
    /** The transformed resource for a target of the given size. */
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
