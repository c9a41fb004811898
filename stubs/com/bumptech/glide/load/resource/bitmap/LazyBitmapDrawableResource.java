// Stand-in for Glide's LazyBitmapDrawableResource.
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Makes a BitmapDrawable of a bitmap resource on each get.
 */
public final class LazyBitmapDrawableResource implements Resource<BitmapDrawable> {
    private final Resources resources;
    private final Resource<Bitmap> bitmap;

    private LazyBitmapDrawableResource(Resources resources, Resource<Bitmap> bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    /** The drawable resource, or null for a null bitmap resource. */
    public static Resource<BitmapDrawable> obtain(Resources resources, Resource<Bitmap> bitmap) {
        return bitmap == null ? null : new LazyBitmapDrawableResource(resources, bitmap);
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, bitmap.get());
    }
}
