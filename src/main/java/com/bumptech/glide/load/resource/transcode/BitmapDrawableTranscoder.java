/*
 * Transcodes a Bitmap resource into a BitmapDrawable resource. It hands the input, with the
 * Resources held since construction, to LazyBitmapDrawableResource.obtain.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // checkNotNull throws on a null Resources when the transcoder is built, so transcode never
        // runs without one.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        // Options are ignored; the result depends only on the stored Resources and the input.
        return LazyBitmapDrawableResource.obtain(this.resources, toTranscode);
    }
}
