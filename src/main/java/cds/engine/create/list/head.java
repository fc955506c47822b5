/*
 * Rebuilds the head of a list page: generate replaces the document's first head element with the
 * one getWholeContent assembles. That head holds a title taken from c.NAMESPACE_ID, a content-type
 * meta tag, nine stylesheet links, an inline style block and five scripts, appended in that order.
 * The script order matters to other code: pagenav later replaces the first script under head, and
 * the highlighter call has to follow the files it uses.
 */
package cds.engine.create.list;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.headtag;
import cds.engine.com.tag.link;
import cds.engine.com.tag.meta;
import cds.engine.com.tag.script;
import cds.engine.com.tag.style;
import cds.engine.com.tag.title;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class head extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			// first() returns null when the template has no head element, and the resulting
			// exception is logged and rethrown.
			rtn.getElementsByTag("head").first().replaceWith(getWholeContent());
		} catch (Exception e) {
			etc.error("[ERROR-header-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	// 生成头部信息内容
	private Element getWholeContent() {
		Element rtn = null;
		try {
			headtag h = new headtag();
			title t = new title(c.NAMESPACE_ID);
			meta m = new meta();
			m.addAttr("http-equiv", "Content-Type");
			m.addAttr("content", "text/html");
			m.addAttr("charset","utf-8");

			link l1 = new link("stylesheet", "../../opt/css/style_main2.css", "text/css");
			link l2 = new link("stylesheet", "../../opt/css/style_img.css", "text/css");
			link l3 = new link("stylesheet", "../../opt/css/topbar.css", "text/css");
			link l4 = new link("stylesheet", "../../opt/css/btnbar.css", "text/css");
			link l5 = new link("stylesheet", "../../opt/css/tagbar.css", "text/css");
			link l6 = new link("stylesheet", "../../opt/css/table1.css", "text/css");
			link l7 = new link("stylesheet", "../../opt/css/style.css", "text/css");
			link l8 = new link("stylesheet", "../../opt/highlighter/styles/shCore.css", "text/css");
			link l9 = new link("stylesheet", "../../opt/highlighter/styles/shThemeDefault.css", "text/css");

			style st = new style("text/css", "screen");
			String val = "";
			val = " a { color:#2B4A78; text-decoration:none; }"
					+ " a:hover { color:#2B4A78;text-decoration:underline; }"
					+ " a:focus, input:focus {outline-style:none; outline-width:medium; }"
					+ " .pageNum{border: 1px solid #999;padding:2px 8px;display: inline-block;}"
					+ " .cPageNum{font-weight: bold;padding:2px 5px;}"
					+ " #pageNav a:hover{text-decoration:none;background: #fff4d8; }";
			st.text(val);

			
			// This empty script is appended ahead of the other scripts so that it is the first
			// match for the head script selector in pagenav, which swaps it for the paging code.
			// Without it, pagenav would replace the highlighter file instead.
			script s0 = new script();
            script s1 = new script("text/javascript","./highlighter/scripts/shCore.js");
            script s2 = new script("text/javascript","./highlighter/scripts/shBrushPhp.js");
            script s3 = new script("text/javascript");
            // Appended after s1 and s2 so that the browser runs SyntaxHighlighter.all() only once
            // those files have loaded.
            s3.text("SyntaxHighlighter.all()");
            script s4 = new script("text/javascript","../../opt/js/pagenav1.1.min.js");


			h.appendChild(t);
			h.appendChild(m);
			h.appendChild(l1);
			h.appendChild(l2);
			h.appendChild(l3);
			h.appendChild(l4);
			h.appendChild(l5);
			h.appendChild(l6);
			h.appendChild(l7);
			h.appendChild(l8);
			h.appendChild(l9);
			h.appendChild(st);

			h.appendChild(s0);
			h.appendChild(s1);
			h.appendChild(s2);
			h.appendChild(s3);
			h.appendChild(s4);
			// On any exception rtn stays null, and that null is what generate passes to
			// replaceWith.
			rtn = (Element) h.getTag().getElement();
		} catch (Exception e) {
			etc.error("[ERROR-head-getWholeContent]" + e.toString());
		}
		return rtn;
	}
}
