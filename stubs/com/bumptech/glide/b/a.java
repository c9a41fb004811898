// Stand-in for Glide's GIF decoder, under the obfuscated name the app uses.
package com.bumptech.glide.b;

import android.graphics.Bitmap;

public interface a {
    /** The next frame. */
    Bitmap h();
}
