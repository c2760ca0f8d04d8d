package a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * Stand-in for the HTML parser library linked as a.a.a (one element): hands on to jsoup.
 */
public final class p {
    private final Element a;

    p(Element element) {
        a = element;
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String a(String attribute) {
        return a.hasAttr(attribute) ? a.attr(attribute) : null;
    }

    /** The descendant elements with this tag. */
    public List c(String tag) {
        return b(a.getElementsByTag(tag), a);
    }

    /** The element's text. */
    public String h() {
        return a.text();
    }

    static List b(List<Element> elements, Element skip) {
        List list = new ArrayList();
        for (Element element : elements) {
            if (element != skip) {
                list.add(new p(element));
            }
        }
        return list;
    }
}
