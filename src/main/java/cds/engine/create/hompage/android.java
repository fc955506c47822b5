/*
 * Builds the Android panel of the home page and puts it in place of the element whose id comes
 * from the engine entry eg. generate calls getWholeContent, which fetches two row lists via
 * actions.getRows with keys 71 and 72. It then joins the head from androidHead with the body from
 * androidBody. Errors inside the builders are only logged, while a failure in generate itself is
 * logged and rethrown.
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
public class android extends vCreator {

	/**
	 * Rethrows after logging, so if no element has the id in eg.id, getElementById returns null,
	 * replaceWith throws, and the caller is stopped instead of the page passing silently.
	 */
	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;

		try {

			rtn = doc;

			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());

		} catch (Exception e) {
			etc.error("[ERROR-android-generate]" + e.toString());
			throw e;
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
			
			// The "more" link is "list" + c.BAR + the string dbactions.getMoreUrl returns for
			// "android" + ".html"; if that lookup throws, the catch returns the head div with no
			// children, since h31 is appended only afterwards.
			String moreUrl = "list"+ c.BAR + dbactions.getMoreUrl("android", c.CONN) + ".html";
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
	
	//android主要内容块
	private div androidBody(ArrayList<row> androidtitle,ArrayList<row> androidlist){
		div rtn = new div("pbody");

		try {
			
			ul ulTitle = new ul("reviewtop");
			
			li li1 = new li();
			
			// Only the first title row is used because of the break below; with no rows li1 stays
			// empty but is still added to ulTitle.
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
