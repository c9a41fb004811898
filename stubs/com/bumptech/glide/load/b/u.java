// Stand-in for Glide's resource, under the obfuscated name the app uses.
package com.bumptech.glide.load.b;

public interface u<T> {
    /** The resource itself. */
    T d();
}
