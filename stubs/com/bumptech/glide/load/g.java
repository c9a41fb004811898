// Stand-in for Glide's key, under the obfuscated name the app uses.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface g {
    /** Adds this key to a disk cache key. */
    void a(MessageDigest digest);
}
