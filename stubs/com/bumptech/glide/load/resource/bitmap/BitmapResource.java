// Stand-in for Glide's BitmapResource.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;

/**
 * Holds a decoded bitmap. The pool would take it back on recycling, which this stand-in never does.
 */
public final class BitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap, BitmapPool pool) {
        // The pool is not checked for null here, unlike Glide, which requires one.
        this.bitmap = Preconditions.checkNotNull(bitmap);
    }

    /** The resource of the bitmap, or null for a null bitmap. */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool pool) {
        return bitmap == null ? null : new BitmapResource(bitmap, pool);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
