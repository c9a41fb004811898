// Stand-in for Glide's drawable transition options, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.c;

/**
 * A cross-fade of the loaded image.
 */
public final class c {
    private final int duration;

    private c(int duration) {
        this.duration = duration;
    }

    /** A cross-fade of Glide's default 300 ms. */
    public static c c() {
        return new c(300);
    }

    /** The fade's length in milliseconds. */
    public int a() {
        return duration;
    }
}
