// Stand-in for Glide's bitmap resource, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.a;

import android.graphics.Bitmap;

import com.bumptech.glide.h.i;
import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.b.u;

/**
 * Holds a decoded bitmap. The pool would take it back on recycling, which this stand-in never does.
 */
public final class d implements u<Bitmap> {
    private final Bitmap bitmap;

    public d(Bitmap bitmap, e pool) {
        this.bitmap = i.a(bitmap);
    }

    /** The resource of the bitmap, or null for a null bitmap. */
    public static d a(Bitmap bitmap, e pool) {
        return bitmap == null ? null : new d(bitmap, pool);
    }

    @Override
    public Bitmap d() {
        return bitmap;
    }
}
