/*
 * Builds the panel titled "C语言" and puts it in place of the element whose id comes from eg.
 * getWholeContent fetches one row list via actions.getRows with key 102, then joins the head from
 * cppHead with the body from cppBody. Builder errors are only logged; errors in generate are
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
public class cpp extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;

		try {

			rtn = doc;

			// A missing element for eg.id makes getElementById return null, so replaceWith throws
			// and the exception goes back to the caller.
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());

		} catch (Exception e) {
			etc.error("[ERROR-tag-generate]" + e.toString());
			throw e;
		}

		return rtn;
	}

	private div getWholeContent(){
		
		div r = new div("panel siterecom bg2");

		try {

			ArrayList<row> title_rows = actions.getRows(102, c.CONN);
			
			div d1 = cppHead();
			div d2 = cppBody(title_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);

		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}

		return r;
	}
	
	//cpp标题块
	private div cppHead(){
		div rtn = new div("phead");

		try {

			h3 h31 = new h3("C语言", "ptitle");

			// The link target is "list" + c.BAR + the string dbactions.getMoreUrl returns for
			// "cpp" + ".html"; should that call throw, the head div comes back empty.
			String moreUrl = "list"+ c.BAR + dbactions.getMoreUrl("cpp", c.CONN) + ".html";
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
	
	//cpp主要内容块
	private div cppBody(ArrayList<row> tagtitle){
		div rtn = new div("pbody");

		try {

			ul ul_title = new ul("siterecomtop");
			
			// Unlike the Android and focus panels, every row is drawn: each yields one li whose a
			// wraps the title h3, an img built with "120" and "100", and the summary p.
			for (int i = 0; i < tagtitle.size(); i++) {
				
				a a1 = new a(null, tagtitle.get(i).article_link, "_blank", null);
				
				h3 h31 = new h3(tagtitle.get(i).article_title,null);
				img img1 = new img(tagtitle.get(i).img_path, "120", "100", "");
				
				p p1 = new p("summary",tagtitle.get(i).article_summary);
				
				a1.appendChild(h31);
				a1.appendChild(img1);
				a1.appendChild(p1);
				
				li li1 = new li();
				li1.appendChild(a1);
				
				ul_title.appendChild(li1);
			}

			rtn.appendChild(ul_title);

		} catch (Exception e) {
			etc.error("[ERROR.focusBody]" + e.toString());
		}

		return rtn;
	}
}
