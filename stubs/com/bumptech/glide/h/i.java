// Stand-in for Glide's precondition helpers, under the obfuscated name the app uses.
package com.bumptech.glide.h;

public final class i {
    private i() { }

    /** Check not null. */
    public static <T> T a(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
