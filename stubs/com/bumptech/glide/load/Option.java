// Stand-in for Glide's Option.
package com.bumptech.glide.load;

/**
 * A named option with a default value; options with the same key are the same option.
 */
public final class Option<T> {
    private final String key;
    private final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Option<T> memory(String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Option && key.equals(((Option<?>) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
