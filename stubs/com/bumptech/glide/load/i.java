// Stand-in for Glide's option, under the obfuscated name the app uses.
package com.bumptech.glide.load;

/**
 * A named option with a default value; options with the same key are the same option.
 */
public final class i<T> {
    private final String key;
    private final T defaultValue;

    private i(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> i<T> a(String key, T defaultValue) {
        return new i<>(key, defaultValue);
    }

    public T a() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i && key.equals(((i<?>) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
