/*
 * Produces the tools block for a page. generate replaces the element with id eg.id by a toolslink
 * div whose body, built by ToolsBody, is a 工具 heading, a pextra paragraph and an iframe pointing
 * at ../opt/form/srcfox_tools.html. Failures while building are logged and leave the divs partly
 * filled, while failures while replacing are logged and rethrown.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.iframe;
import cds.engine.com.tag.p;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class tools extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		} catch (Exception e) {
			etc.error("[ERROR-tools-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	// 主体部分
	private div getWholeContent() {
		div r = new div("toolslink");
		try {
			// actions.getRows is called with 121 and c.CONN; if it throws, the body is skipped and
			// r is returned empty.
			ArrayList<row> list_rows = actions.getRows(121, c.CONN);
			div d2 = ToolsBody(list_rows);
			r.appendChild(d2);
		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}
		return r;
	}

	// 工具部分
	private div ToolsBody(ArrayList<row> toolslist) {
		div rtn = new div(null);
		try {
			h3 h31 = new h3("工具", "phead");
			p p1 = new p("pextra", null);
			rtn.appendChild(h31);
			rtn.appendChild(p1);
			iframe ifr = new iframe("../opt/form/srcfox_tools.html", "260", "260");
			rtn.appendChild(ifr);
		} catch (Exception e) {
			etc.error("[ERROR.focusBody]" + e.toString());
		}
		return rtn;
	}
}
