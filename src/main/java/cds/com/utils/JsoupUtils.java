/*
 * Scans a parsed jsoup document in document order and returns the first element whose whole class
 * attribute equals css, or null when none matches or an exception is printed.
 */
package cds.com.utils;

import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupUtils {

	public static Element findElementsByClass(Document doc, String css) {
		Element rtn = null;
		try {
			Elements es = doc.getAllElements();
			Iterator<Element> iterator = es.iterator();
			while (iterator.hasNext()) {
				Element e = iterator.next();
				String v = e.attr("class");
				if (css.equals(v)) {
					return e;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return rtn;
	}
}
