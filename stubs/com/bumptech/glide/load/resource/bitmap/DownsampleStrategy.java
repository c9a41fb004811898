// Stand-in for Glide's DownsampleStrategy.
package com.bumptech.glide.load.resource.bitmap;

/**
 * How far to downsample: CENTER_OUTSIDE (the default) keeps both sides at least the target,
 * FIT_CENTER keeps the larger ratio so the image fits about the target (fit centre, centre inside),
 * NONE never downsamples.
 */
public enum DownsampleStrategy {
    CENTER_OUTSIDE, FIT_CENTER, NONE;

    /** The power-of-two sample size for decoding a source of the given size to the target. */
    public int getSampleSize(int width, int height, int targetWidth, int targetHeight) {
        if (this == NONE || targetWidth <= 0 || targetHeight <= 0) {
            return 1;
        }
        int widthRatio = width / targetWidth;
        int heightRatio = height / targetHeight;
        int ratio = this == CENTER_OUTSIDE ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        // Only a power-of-two sample size is applied here; Glide also scales the decoded bitmap on
        // to the exact size its strategy asks for.
        return Math.max(1, Integer.highestOneBit(ratio));
    }
}
