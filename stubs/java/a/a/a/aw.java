package a.a.a;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Stand-in for the HTML parser library linked as a.a.a (a parsed page): hands on to jsoup.
 */
public final class aw {
    private final Document a;

    public aw(String html) {
        a = Jsoup.parse(html);
    }

    /** The elements with this tag, in document order. */
    public List c(String tag) {
        return p.b(a.getElementsByTag(tag), null);
    }

    /** The elements whose attribute name="..." equals this name. */
    public List d(String name) {
        return p.b(a.getElementsByAttributeValue("name", name), null);
    }
}
