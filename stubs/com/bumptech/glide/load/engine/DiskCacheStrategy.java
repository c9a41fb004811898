// Stand-in for Glide's DiskCacheStrategy.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /** Caches the fetched data. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
    /** Caches nothing. */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);

    private final boolean caches;

    private DiskCacheStrategy(boolean caches) {
        this.caches = caches;
    }

    /** Whether fetched data goes to the disk cache. */
    public boolean isDataCacheable() {
        return caches;
    }
}
