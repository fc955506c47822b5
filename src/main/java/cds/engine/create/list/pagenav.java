/*
 * Writes the paging script for a list page in place of the first script element inside head. It
 * captures PAGE_INDEX and PAGE_COUNT at construction and puts every guid of GUID_LIST into a
 * JavaScript array, so page p links to ids[p-1].html.
 */
package cds.engine.create.list;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.script;
import cds.engine.com.vCreator;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class pagenav extends vCreator {
	private int PAGE_IDX = 0;

	private int PAGE_COUNT = 0;

	public pagenav() {
		PAGE_IDX = c.PAGE_INDEX;
		PAGE_COUNT = c.PAGE_COUNT;
	}

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			rtn.select("head script").first().replaceWith(addPageNav());
		} catch (Exception e) {
			etc.error("[ERROR-pagenav-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	private Element addPageNav() {
		Element rtn = null;
		try {
			List<String> ids = c.GUID_LIST;
			String arrVals = "";
			for (String v : ids) {
				// Each guid is quoted and followed by a comma: g1 and g2 give 'g1','g2', and that
				// tail comma is what is passed to trimTail.
				arrVals += "'" + v + "',";
			}
			arrVals = etc.trimTail(arrVals, ",");
			arrVals = " var ids = new Array(" + arrVals + "); ";
			script sc = new script();
			String val = "";
			// fn redirects only once v is 1, and v is set only after pageNav.go runs in onload, so
			// any call of fn during that go stays on the current page.
			val = " var v = 0;" + arrVals + " window.onload = (function(){"
					+ " pageNav.pre='上一页';"
					+ " pageNav.next='下一页';"
					+ " pageNav.fn = function(p,pn){"
					+ " if (v != 0){"
					+ " window.location.href='./' + ids[p-1] + '.html'" + " }"
					+ " };" + " pageNav.go(" + this.PAGE_IDX + ","
					+ this.PAGE_COUNT + ");" + " v = 1;"
					+ " });";
			sc.text(val);
			rtn = (Element) sc.getTag().getElement();
		} catch (Exception e) {
			etc.error("[ERROR-addTopic-addPageNav]" + e.toString());
		}
		return rtn;
	}
}
