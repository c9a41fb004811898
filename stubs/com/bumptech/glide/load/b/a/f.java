// Stand-in for Glide's pool that keeps nothing, under an obfuscated name.
package com.bumptech.glide.load.b.a;

import android.graphics.Bitmap;

/** Makes a new bitmap on every call. */
public final class f implements e {
    @Override
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
