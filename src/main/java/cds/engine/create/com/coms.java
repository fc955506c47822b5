/*
 * Builds an Android panel as a div tree and puts it into a jsoup Document in place of the element
 * with id "android". replace drives the flow: getWholeContent fetches two row lists through
 * actions.getRows with keys 71 and 72, then joins the head from androidHead and the body from
 * androidBody. Each builder catches and logs its own exceptions through etc.error, so a failure
 * yields a partly filled div instead of an exception.
 */
package cds.engine.create.com;

import cds.com.actions;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.img;
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.ul;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

/**
 * 替换HTML页面中的ID
 * vObject的子类
 */
public class coms extends vObject {

	public Document replace(Document doc) {
		Document rtn = null;
		try {
			rtn = doc;
			// If the document has no element with id "android", getElementById returns null and
			// this call throws; the catch only logs it, and the unchanged doc is still returned
			// because rtn was set first.
			rtn.getElementById("android").replaceWith(getWholeContent().getTag().getElement());
		} catch (Exception e) {
			etc.error("[ERROR.replace]" + e.toString());
		}
		return rtn;
	}
	
	private div getWholeContent(){
		
		div r = new div("panel biz");

		try {

			ArrayList<row> title_rows = actions.getRows(71, c.CONN);
			ArrayList<row> list_rows = actions.getRows(72, c.CONN);
			
			div d1 = androidHead();
			div d2 = androidBody(title_rows, list_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);

		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}

		return r;
	}
	
	//android标题块
	private div androidHead(){
		div rtn = new div("phead");

		try {

			h3 h31 = new h3("Android", "ptitle");

			a a1 = new a(null, "http://", "_blank", "更多" + StringEscapeUtils.unescapeHtml("&raquo;"));
			p p1 = new p("pextra", null);
			p1.appendChild(a1);

			rtn.appendChild(h31);
			rtn.appendChild(p1);

		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]" + e.toString());
		}

		return rtn;
	}
	
	//android主要内容块
	private div androidBody(ArrayList<row> androidtitle,ArrayList<row> androidlist){
		div rtn = new div("pbody");

		try {
			
			ul ulTitle = new ul("reviewtop");
			
			li li1 = new li();
			
			// The break ends the loop after the first row, so only the first title row is drawn;
			// an empty list leaves li1 without children, yet it is still appended to ulTitle.
			for (int i = 0; i < androidtitle.size(); i++) {
				
				h3 h31 = new h3(androidtitle.get(i).article_title,null);
				img img1 = new img(androidtitle.get(i).img_path, "64", "74", "");
				p p1 = new p("summary",androidtitle.get(i).article_summary);
				a a1 = new a(null, androidtitle.get(i).article_link, "_blank", null);
				
				a1.appendChild(h31);
				a1.appendChild(img1);
				a1.appendChild(p1);
				
				li1.appendChild(a1);
				
				break;
			}
			ulTitle.appendChild(li1);

			ul ulitem = new ul("articlelist");
			// Each list row becomes one li wrapping an a built from that row's article_link and
			// article_title.
			for (int i = 0; i < androidlist.size(); i++) {
				
				a a1 = new a(null, androidlist.get(i).article_link, "_blank", androidlist.get(i).article_title);
				li li_item = new li();
				li_item.appendChild(a1);
				ulitem.appendChild(li_item);
			}

			rtn.appendChild(ulTitle);
			rtn.appendChild(ulitem);

		} catch (Exception e) {
			etc.error("[ERROR.focusBody]" + e.toString());
		}

		return rtn;
	}
}
