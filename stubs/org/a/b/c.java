// Stand-in for jsoup's HttpConnection, under an obfuscated name; the work is done by org.jsoup.
package org.a.b;

import java.io.IOException;

import org.a.a_2;
import org.a.c.g;
import org.jsoup.Jsoup;

public class c implements a_2 {

    private String url;
    private int timeout = 30000;

    /** Timeout in milliseconds; 0 waits without limit. */
    @Override
    public a_2 a(int value) {
        timeout = value;
        return this;
    }

    @Override
    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Fetches the page with GET and parses it. */
    @Override
    public g a() throws IOException {
        return new g(Jsoup.connect(url).timeout(timeout).get());
    }
}
