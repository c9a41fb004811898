// Stand-in for Glide's BitmapPool.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    /** A bitmap of the given size and config. */
    Bitmap get(int width, int height, Bitmap.Config config);
}
