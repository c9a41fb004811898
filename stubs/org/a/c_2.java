// Stand-in for jsoup's Jsoup entry class, under the obfuscated name the app uses.
package org.a;

public final class c_2 {

    private c_2() {
    }

    /** Jsoup.connect: a new connection to the given url. */
    public static a_2 a(String url) {
        return new org.a.b.c().a(url);
    }
}
