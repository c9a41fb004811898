// Stand-in for Glide's bytes resource, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.b;

import com.bumptech.glide.h.i;
import com.bumptech.glide.load.b.u;

public class b implements u<byte[]> {
    private final byte[] bytes;

    public b(byte[] bytes) {
        this.bytes = i.a(bytes);
    }

    @Override
    public byte[] d() {
        return bytes;
    }
}
