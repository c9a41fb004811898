// Stand-in for Glide's request priority, under the obfuscated name the app uses.
package com.bumptech.glide;

/** Immediate, high, normal, low. */
public enum i {
    a, b, c, d
}
