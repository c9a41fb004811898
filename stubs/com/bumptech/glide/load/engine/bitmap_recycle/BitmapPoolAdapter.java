// Stand-in for Glide's BitmapPoolAdapter, the pool that keeps nothing.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Makes a new bitmap on every call. */
public final class BitmapPoolAdapter implements BitmapPool {
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
