// Stand-in for Glide's GifDecoder.
package com.bumptech.glide.gifdecoder;

import android.graphics.Bitmap;

public interface GifDecoder {
    Bitmap getNextFrame();
}
