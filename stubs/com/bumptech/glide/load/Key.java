// Stand-in for Glide's Key.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface Key {
    /** Adds this key to a disk cache key. */
    void updateDiskCacheKey(MessageDigest digest);
}
