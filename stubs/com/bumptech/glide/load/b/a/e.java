// Stand-in for Glide's bitmap pool, under the obfuscated name the app uses.
package com.bumptech.glide.load.b.a;

import android.graphics.Bitmap;

public interface e {
    /** A bitmap of the given size and config. */
    Bitmap a(int width, int height, Bitmap.Config config);
}
