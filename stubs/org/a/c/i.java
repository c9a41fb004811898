// Stand-in for jsoup's Element, under the obfuscated name the app uses; wraps org.jsoup's element.
package org.a.c;

import org.jsoup.nodes.Element;

public class i {

    protected final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** getElementsByTag: this element and its descendants with the given tag. */
    public org.a.e.c f(String tag) {
        return new org.a.e.c(element.getElementsByTag(tag));
    }

    /** attr: the attribute's value, or "" when it is absent. */
    public String c(String attributeKey) {
        return element.attr(attributeKey);
    }
}
