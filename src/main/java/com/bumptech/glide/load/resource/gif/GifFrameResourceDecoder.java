/*
 * Adapts a GIF decoder to Glide's Bitmap decoder interface. decode asks the given decoder for a
 * frame and wraps it in a BitmapResource together with the pool held since construction. handles
 * accepts every decoder.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes a frame through a shared static helper and the pool given at construction.
 */
public final class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public GifFrameResourceDecoder(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder resource, int width, int height, Options options) {
        // The requested width, height and options play no part. The bitmap is whatever
        // getNextFrame yields from the decoder at the moment of the call.
        return BitmapResource.obtain(resource.getNextFrame(), this.bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every source; the options are never consulted.
        return true;
    }
}
