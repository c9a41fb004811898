// Stand-in for Glide's GifDrawable.
package com.bumptech.glide.load.resource.gif;

import java.nio.ByteBuffer;

/**
 * Holds the bytes of a GIF.
 */
public class GifDrawable {
    /**
     * This holds bytes only and is not a Drawable, unlike Glide's GifDrawable, which decodes and
     * animates the frames.
     */
    private final ByteBuffer buffer;

    public GifDrawable(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
