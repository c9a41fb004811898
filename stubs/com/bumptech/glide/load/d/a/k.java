// Stand-in for Glide's downsample strategy, under the obfuscated name the app uses.
package com.bumptech.glide.load.d.a;

/**
 * How far to downsample: a keeps both sides at least the target (centre outside, the default),
 * b keeps the larger ratio so the image fits about the target (fit centre, centre inside), c never.
 */
public enum k {
    a, b, c;

    /** The power-of-two sample size for decoding a source of the given size to the target. */
    public int a(int width, int height, int targetWidth, int targetHeight) {
        if (this == c || targetWidth <= 0 || targetHeight <= 0) {
            return 1;
        }
        int widthRatio = width / targetWidth;
        int heightRatio = height / targetHeight;
        int ratio = this == a ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        return Math.max(1, Integer.highestOneBit(ratio));
    }
}
