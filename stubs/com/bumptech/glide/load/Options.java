// Stand-in for Glide's Options.
package com.bumptech.glide.load;

import java.util.HashMap;
import java.util.Map;

/**
 * Option values set on a request.
 */
public final class Options {
    private final Map<Option<?>, Object> values = new HashMap<>();

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    /** The value set, else the option's default. */
    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    /** Copies every value of the other options. */
    public void putAll(Options other) {
        values.putAll(other.values);
    }
}
