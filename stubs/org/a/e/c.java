// Stand-in for jsoup's Elements list, under the obfuscated name the app uses.
package org.a.e;

import java.util.ArrayList;

import org.a.c.i;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class c extends ArrayList<i> {

    public c(Elements elements) {
        for (Element element : elements) {
            add(new i(element));
        }
    }
}
