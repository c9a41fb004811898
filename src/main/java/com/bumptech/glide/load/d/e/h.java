package com.bumptech.glide.load.d.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.j;
import com.bumptech.glide.load.k;

/**
 * Decodes a frame through a shared static helper and the pool given at construction.
 */
public final class h implements k<com.bumptech.glide.b.a, Bitmap> {
    private final com.bumptech.glide.load.b.a.e a;

    public h(com.bumptech.glide.load.b.a.e pool) {
        this.a = pool;
    }

    @Override
    public u<Bitmap> a(com.bumptech.glide.b.a resource, int width, int height, j options) {
        return com.bumptech.glide.load.d.a.d.a(resource.h(), this.a);
    }

    @Override
    public boolean a(com.bumptech.glide.b.a source, j options) {
        // Accepts every source; the options are never consulted.
        return true;
    }
}
