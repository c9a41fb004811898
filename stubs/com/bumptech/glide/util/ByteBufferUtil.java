// Stand-in for Glide's ByteBufferUtil.
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    private ByteBufferUtil() { }

    /** The buffer's bytes up to its limit, leaving its position where it was. */
    public static byte[] toBytes(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        byte[] result = new byte[copy.limit()];
        copy.get(result);
        return result;
    }
}
