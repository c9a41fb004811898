// Stand-in for Glide's GIF drawable, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.e;

import java.nio.ByteBuffer;

/**
 * Holds the bytes of a GIF.
 */
public class c {
    private final ByteBuffer buffer;

    public c(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** The GIF's bytes. */
    public ByteBuffer c() {
        return buffer;
    }
}
