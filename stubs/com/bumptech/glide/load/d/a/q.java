// Stand-in for Glide's lazy bitmap drawable resource, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.b.u;

/**
 * Makes a BitmapDrawable of a bitmap resource on each get.
 */
public final class q implements u<BitmapDrawable> {
    private final Resources resources;
    private final u<Bitmap> bitmap;

    private q(Resources resources, u<Bitmap> bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    /** The drawable resource, or null for a null bitmap resource. */
    public static u<BitmapDrawable> a(Resources resources, u<Bitmap> bitmap) {
        return bitmap == null ? null : new q(resources, bitmap);
    }

    @Override
    public BitmapDrawable d() {
        return new BitmapDrawable(resources, bitmap.d());
    }
}
