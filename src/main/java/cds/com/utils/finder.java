/*
 * Looks up anchors on an HtmlUnit page, either collecting the href of every anchor whose class
 * attribute matches a key, or returning the first anchor matched by class or by visible text.
 */
package cds.com.utils;

import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.List;

public class finder {
	public finder() {
	}

	/**
	 * 
	 * @param page
	 * @param key
	 * @return 通过class属性，和属性值查找url值
	 */
	public List<String> getAnchorsByCss(HtmlPage page, String key) {
		List<String> rtn = new ArrayList<String>();
		List<HtmlAnchor> as = page.getAnchors();
		for (int i = 0; i < as.size(); i++) {
			HtmlAnchor a = as.get(i);
			String URL = a.getAttribute("href");
			String css = a.getAttribute("class");
			// The whole class attribute must equal key, so an anchor with class "a b" is not
			// collected for key "a"; hrefs keep the order of page.getAnchors().
			if (key.equals(css)) {
				rtn.add(URL);
			}
		}

		return rtn;
	}

	public HtmlAnchor getAnchorByCss(HtmlPage page, String Csskey) {
		HtmlAnchor rtn = null;
		List<HtmlAnchor> as = page.getAnchors();
		for (int i = 0; i < as.size(); i++) {
			HtmlAnchor a = as.get(i);
			String css = a.getAttribute("class");
			if (css.equals(Csskey)) {
				rtn = a;
				return rtn;
			}
		}
		return rtn;
	}

	public HtmlAnchor getAnchorByKey(HtmlPage page, String key) {
		HtmlAnchor rtn = null;
		List<HtmlAnchor> as = page.getAnchors();
		for (int i = 0; i < as.size(); i++) {
			HtmlAnchor a = as.get(i);
			// Matches on asText(), the anchor's rendered text, and stops at the first equal
			// caption, leaving null when none matches.
			String caption = a.asText();
			if (key.equals(caption)) {
				rtn = a;
				break;
			}
		}
		return rtn;
	}
}
