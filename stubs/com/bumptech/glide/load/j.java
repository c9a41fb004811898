// Stand-in for Glide's options, under the obfuscated name the app uses.
package com.bumptech.glide.load;

import java.util.HashMap;
import java.util.Map;

/**
 * Option values set on a request.
 */
public final class j {
    private final Map<i<?>, Object> values = new HashMap<>();

    public <T> j a(i<T> option, T value) {
        values.put(option, value);
        return this;
    }

    /** The value set, else the option's default. */
    @SuppressWarnings("unchecked")
    public <T> T a(i<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.a();
    }

    /** Copies every value of the other options. */
    public void a(j other) {
        values.putAll(other.values);
    }
}
