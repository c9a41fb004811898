package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.h.i;
import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.d.a.q;
import com.bumptech.glide.load.j;

public class b implements e<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b(Resources resources) {
        this.a = i.a(resources);
    }

    @Override
    public u<BitmapDrawable> a(u<Bitmap> toTranscode, j options) {
        // Options are ignored; the result depends only on the stored Resources and the input.
        return q.a(this.a, toTranscode);
    }
}
