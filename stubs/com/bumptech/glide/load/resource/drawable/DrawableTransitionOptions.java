// Stand-in for Glide's DrawableTransitionOptions.
package com.bumptech.glide.load.resource.drawable;

/**
 * A cross-fade of the loaded image.
 */
public final class DrawableTransitionOptions {
    private final int duration;

    private DrawableTransitionOptions(int duration) {
        this.duration = duration;
    }

    /** A cross-fade of Glide's default 300 ms. */
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions(300);
    }

    /** The fade's length in milliseconds. */
    public int getDuration() {
        return duration;
    }
}
