// Stand-in for Glide's resource transcoder, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.j;

public interface e<Z, R> {
    u<R> a(u<Z> toTranscode, j options);
}
