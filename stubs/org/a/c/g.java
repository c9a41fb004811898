// Stand-in for jsoup's Document, under the obfuscated name the app uses; wraps org.jsoup's document.
package org.a.c;

import org.jsoup.nodes.Document;

public class g extends i {

    public g(Document document) {
        super(document);
    }

    /** getElementsByClass: the elements that have the given class name. */
    public org.a.e.c g(String className) {
        return new org.a.e.c(element.getElementsByClass(className));
    }
}
