// Stand-in for Glide's ResourceDecoder.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
    /** Whether this decoder can decode the source. */
    boolean handles(T source, Options options);

    Resource<Z> decode(T source, int width, int height, Options options);
}
