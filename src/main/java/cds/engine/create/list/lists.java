/*
 * Renders the topic list for the page being generated and puts it in place of the element with id
 * eg.id. The page number is read from c.PAGE_INDEX when the generator is constructed, so an
 * instance keeps the page it was made for. dbactions.getRows4List then supplies that page's rows,
 * and addTopic turns each row into its own ul.
 */
package cds.engine.create.list;

import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.li;
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class lists extends vCreator {

	private int PAGE_IDX = 0;

	public lists() {
		PAGE_IDX = c.PAGE_INDEX;
	}

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		} catch (Exception e) {
			etc.error("[ERROR-lists-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	// 生成当前页的列表内容
	private div getWholeContent() {
		div r = new div("news_list");
		try {
			dbactions a = new dbactions();
			ArrayList<row> list_rows = new ArrayList<row>();
			list_rows = a.getRows4List(PAGE_IDX, c.CONN);
			for (row rw : list_rows) {
				Element e = addTopic(rw);
				r.appendChild(e);
			}
			return r;
		} catch (Exception e) {
			etc.error("[ERROR-lists-getWholeContent]"+e.toString());
		}
		return r;
	}

	/**
	 * Each row becomes a ul of two items: first the creation time and the title link to
	 * article_link with target _blank, then the summary text. On failure null is returned.
	 */
	private Element addTopic(row rw) {
		Element rtn = null;
		try {
			ul ul = new ul(null);
			li l1 = new li("list_title 137279");
			span sp = new span(null, rw.article_createtime);
			a a1 = new a(null, rw.article_link, "_blank", rw.article_title);
			l1.appendChild(sp);
			l1.appendChild(a1);
			li l2 = new li("text");
			l2.text(rw.article_summary);
			ul.appendChild(l1);
			ul.appendChild(l2);
			rtn = (Element) ul.getTag().getElement();
		} catch (Exception e) {
			etc.error("[addTopic-addNewsList]"+e.toString());

		}
		return rtn;
	}

}
