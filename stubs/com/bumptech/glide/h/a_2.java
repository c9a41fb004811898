// Stand-in for Glide's byte buffer helpers, under the obfuscated name the app uses.
package com.bumptech.glide.h;

import java.nio.ByteBuffer;

public final class a_2 {
    private a_2() { }

    /** The buffer's bytes up to its limit, leaving its position where it was. */
    public static byte[] a(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        byte[] result = new byte[copy.limit()];
        copy.get(result);
        return result;
    }
}
