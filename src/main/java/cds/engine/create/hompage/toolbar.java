/*
 * Builds the site's quick-link toolbar and puts it in place of the element whose id is eg.id.
 * generate calls getWholeContent, which wraps in a quicklink div the list that addList makes from
 * the items returned for the tag toolsbar: one li per item, carrying its href, target and text.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.li;
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class toolbar extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			// getElementById returns null when no element has that id, so this call throws; the
			// error is logged and rethrown to the caller.
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		} catch (Exception e) {
			etc.error("[ERROR-toolbar-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	// 主体部分
	private div getWholeContent() {
		div r = new div("clearfix toolbar-inner");
		try {
			div div1 = new div("quicklink");
			ArrayList<item> its = c.getItemsByTag("toolsbar");
			ul titles = addList(its);
			div1.appendChild(titles);
			r.appendChild(div1);
		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]"+e.toString());
		}
		return r;
	}

	// 生成工具栏链接列表
	private ul addList(ArrayList<item> vals) {
		ul rtn = new ul("accesslink");
		rtn.addID("srcfox_website_links");
		try {
			for (item it : vals) {
				li li1 = new li();
				a a1 = new a(null, it.href, it.target, null);
				span s = new span(null, it.text);
				a1.appendChild(s);
				li1.appendChild(a1);
				rtn.appendChild(li1);
			}
			return rtn;
		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]" + e.toString());

		}
		return rtn;
	}
}
