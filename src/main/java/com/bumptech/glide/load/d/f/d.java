package com.bumptech.glide.load.d.f;

import com.bumptech.glide.h.a_2;
import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.j;

import java.nio.ByteBuffer;

public class d implements e<com.bumptech.glide.load.d.e.c, byte[]> {
    @Override
    public u<byte[]> a(u<com.bumptech.glide.load.d.e.c> toTranscode, j options) {
        com.bumptech.glide.load.d.e.c gifData = toTranscode.d();
        ByteBuffer byteBuffer = gifData.c();
        // Options are ignored; the bytes come from the ByteBuffer returned by c().
        return new com.bumptech.glide.load.d.b.b(a_2.a(byteBuffer));
    }
}
