// Stand-in for Glide's disk cache strategy, under the obfuscated name the app uses.
package com.bumptech.glide.load.b;

public final class i {
    /** Caches the fetched data. */
    public static final i a = new i(true);
    /** Caches nothing. */
    public static final i b = new i(false);

    private final boolean caches;

    private i(boolean caches) {
        this.caches = caches;
    }

    /** Whether fetched data goes to the disk cache. */
    public boolean a() {
        return caches;
    }
}
