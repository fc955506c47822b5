/*
 * Adds a fixed set of stylesheet link and script elements to the head of a jsoup Document.
 * generate chooses one of two builders on c.isHomePage. Both add the same five link elements and
 * eight script elements in the same order. They differ only in the relative prefix: "../" for the
 * home page and "../../" for articles, so the article paths resolve from a page one directory
 * deeper. Each call appends, so running generate twice on one document adds every reference twice.
 */
package cds.engine.create.com;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.link;
import cds.engine.com.tag.script;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 结构化引用文件
 * vCreator的子类
 */

public class refs extends vCreator {

	/**
	 * Unlike the page builders, this logs and then rethrows any exception, so the caller sees the
	 * failure; rtn = doc is replaced by the chosen builder's result, which is that same doc
	 * object.
	 */
	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {

			rtn = doc;	
			if (c.isHomePage)
				rtn = getWholeContentforHomePage(doc);
			else
				rtn = getWholeContentforArticle(doc);
		} catch (Exception e) {
			etc.error("[ERROR-refs-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	private Document getWholeContentforHomePage(Document doc) {
		// All five stylesheet links go in before any script, and the order of the appendChild
		// calls fixes their order in the head.
		link l1 = new link("stylesheet", "../opt/metro/css/metro-bootstrap.css", null);
		link l2 = new link("stylesheet", "../opt/metro/css/metro-bootstrap-responsive.css", null);
		link l3 = new link("stylesheet", "../opt/metro/css/iconFont.css", null);
		link l4 = new link("stylesheet", "../opt/metro/css/docs.css", null);
		link l5 = new link("stylesheet", "../opt/metro/js/prettify/prettify.css", null);

		// doc.head() returns the document's head element, and each appendChild adds at its end;
		// the cast expects getTag().getElement() to yield a jsoup Element.
		doc.head().appendChild((Element) l1.getTag().getElement());
		doc.head().appendChild((Element) l2.getTag().getElement());
		doc.head().appendChild((Element) l3.getTag().getElement());
		doc.head().appendChild((Element) l4.getTag().getElement());
		doc.head().appendChild((Element) l5.getTag().getElement());

		// Script order matters: jquery.min.js comes first because the widget, mousewheel and
		// easing files after it extend jQuery, and browsers run non-async scripts in document
		// order.
		script s1 = new script(null, "../opt/metro/js/jquery/jquery.min.js");
		script s2 = new script(null, "../opt/metro/js/jquery/jquery.widget.min.js");
		script s3 = new script(null, "../opt/metro/js/jquery/jquery.mousewheel.js");
		script s4 = new script(null, "../opt/metro/js/jquery/jquery.easing.1.3.min.js");
		script s5 = new script(null, "../opt/metro/js/prettify/prettify.js");
		script s6 = new script(null, "../opt/metro/js/holder/holder.js");
		script s7 = new script(null, "../opt/metro/js/load-metro.js");
		script s8 = new script(null, "../opt/metro/js/docs.js");

		doc.head().appendChild((Element) s1.getTag().getElement());
		doc.head().appendChild((Element) s2.getTag().getElement());
		doc.head().appendChild((Element) s3.getTag().getElement());
		doc.head().appendChild((Element) s4.getTag().getElement());
		doc.head().appendChild((Element) s5.getTag().getElement());
		doc.head().appendChild((Element) s6.getTag().getElement());
		doc.head().appendChild((Element) s7.getTag().getElement());
		doc.head().appendChild((Element) s8.getTag().getElement());

		return doc;
	}

	private Document getWholeContentforArticle(Document doc) {
		// Same list as the home-page builder with one more "../" on each path; a path edited in
		// one builder has to be edited in the other as well.
		link l1 = new link("stylesheet", "../../opt/metro/css/metro-bootstrap.css", null);
		link l2 = new link("stylesheet", "../../opt/metro/css/metro-bootstrap-responsive.css", null);
		link l3 = new link("stylesheet", "../../opt/metro/css/iconFont.css", null);
		link l4 = new link("stylesheet", "../../opt/metro/css/docs.css", null);
		link l5 = new link("stylesheet", "../../opt/metro/js/prettify/prettify.css", null);

		doc.head().appendChild((Element) l1.getTag().getElement());
		doc.head().appendChild((Element) l2.getTag().getElement());
		doc.head().appendChild((Element) l3.getTag().getElement());
		doc.head().appendChild((Element) l4.getTag().getElement());
		doc.head().appendChild((Element) l5.getTag().getElement());

		script s1 = new script(null, "../../opt/metro/js/jquery/jquery.min.js");
		script s2 = new script(null, "../../opt/metro/js/jquery/jquery.widget.min.js");
		script s3 = new script(null, "../../opt/metro/js/jquery/jquery.mousewheel.js");
		script s4 = new script(null, "../../opt/metro/js/jquery/jquery.easing.1.3.min.js");
		script s5 = new script(null, "../../opt/metro/js/prettify/prettify.js");
		script s6 = new script(null, "../../opt/metro/js/holder/holder.js");
		script s7 = new script(null, "../../opt/metro/js/load-metro.js");
		script s8 = new script(null, "../../opt/metro/js/docs.js");

		doc.head().appendChild((Element) s1.getTag().getElement());
		doc.head().appendChild((Element) s2.getTag().getElement());
		doc.head().appendChild((Element) s3.getTag().getElement());
		doc.head().appendChild((Element) s4.getTag().getElement());
		doc.head().appendChild((Element) s5.getTag().getElement());
		doc.head().appendChild((Element) s6.getTag().getElement());
		doc.head().appendChild((Element) s7.getTag().getElement());
		doc.head().appendChild((Element) s8.getTag().getElement());

		return doc;
	}

}
