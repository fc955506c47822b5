/*
 * Builds the panel headed "热点" and puts it in place of the element whose id comes from eg.
 * getWholeContent fetches two row lists via actions.getRows with keys 41 and 42. focusHead adds
 * the title and a "more" link, and focusBody makes a featured block from the first list and a link
 * list from the second. Builder errors are only logged, while generate logs and rethrows.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.img;
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

/**
 * 替换HTML页面中的ID
 * vCreator的子类
 */
public class focus extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;

		try {

			rtn = doc;

			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());

		} catch (Exception e) {
			etc.error("[ERROR-focus-generate]" + e.toString());
			throw e;
		}

		return rtn;
	}

	private div getWholeContent(){
		
		div r = new div("panel events bg2");

		try {

			ArrayList<row> title_rows = actions.getRows(41, c.CONN);
			ArrayList<row> list_rows = actions.getRows(42, c.CONN);
			
			div d1 = focusHead();
			div d2 = focusBody(title_rows, list_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);

		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}

		return r;
	}
	
	
	/**
	 * Returns a phead div with the h3 title and a p holding the "more" link, whose target is
	 * "list" + c.BAR + dbactions.getMoreUrl("focus", c.CONN) + ".html"; if the lookup throws, the
	 * div stays empty.
	 */
	private div focusHead(){
		div rtn = new div("phead");

		try {

			h3 h31 = new h3("热点", "ptitle");

			String moreUrl = "list"+ c.BAR + dbactions.getMoreUrl("focus", c.CONN) + ".html";
			// unescapeHtml turns "&raquo;" into the » character, so the link text holds the
			// character itself rather than the entity text.
			a a1 = new a(null, moreUrl, "_blank", "更多" + StringEscapeUtils.unescapeHtml("&raquo;"));
			
			p p1 = new p("pextra", null);
			p1.appendChild(a1);
			
			rtn.appendChild(h31);
			rtn.appendChild(p1);

		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]" + e.toString());
		}

		return rtn;
	}
	
	private div focusBody(ArrayList<row> fcstitle,ArrayList<row> fcslist){
		div rtn = new div("pbody");

		try {

			div fcst = new div("eventrecom");

			// The break keeps only the first title row, so at most one a ends up in the eventrecom
			// div; an empty list leaves that div empty, but it is still appended.
			for (int i = 0; i < fcstitle.size(); i++) {
				
				h3 h31 = new h3(fcstitle.get(i).article_title,null);
				img img1 = new img(fcstitle.get(i).img_path, "110", "90", "");
				p p1 = new p("summary",fcstitle.get(i).article_summary);
				a a1 = new a(null, fcstitle.get(i).article_link, "_blank", null);
				
				a1.appendChild(h31);
				a1.appendChild(img1);
				a1.appendChild(p1);
				
				
				fcst.appendChild(a1);
				
				break;
			}

			ul ul1 = new ul("eventlist");
			
			// Every row of the second list becomes one li holding an a that carries its
			// article_link and article_title.
			for (int i = 0; i < fcslist.size(); i++) {
				
				a a1 = new a(null, fcslist.get(i).article_link, "_blank", fcslist.get(i).article_title);
				li li1 = new li();
				li1.appendChild(a1);
				
				ul1.appendChild(li1);
			}

			rtn.appendChild(fcst);
			rtn.appendChild(ul1);

		} catch (Exception e) {
			etc.error("[ERROR.focusBody]" + e.toString());
		}

		return rtn;
	}
}
