// Stand-in for Glide's decode format, under the obfuscated name the app uses.
package com.bumptech.glide.load;

/** Prefer ARGB_8888, prefer RGB_565. */
public enum b_2 {
    a, b
}
