/*
 * Renders the PHP panel into a page from one row set, 112. The head carries a title and a
 * more-link to the PHP list page. The body is a single list of article links in row order.
 * Exceptions in the helpers are logged and leave the panel partly built.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.em;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

public class php extends vCreator{
	
	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		
		Document rtn = null;
		try{
			
			rtn = doc;
			// Same in-place replacement as the other panels; errors here are logged and rethrown.
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		}catch(Exception e){
			etc.error("[ERROR-php-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}
	
private  div getWholeContent(){
		
		div r = new div("panel userAdd");
		
		try{
			
			ArrayList<row> list_rows = actions.getRows(112, c.CONN);
			
			div d1 = phpHead();
			div d2 = phpBody(list_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);
			
		}catch(Exception e){
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}
		return r ;
	}
	
	private div phpHead(){
		div rtn = new div("phead");
		
		try{
			
			h3 h3_1 = new h3("PHP","ptitle");
			// The more-link target joins "list", c.BAR, getMoreUrl("php") and ".html".
			String moreUrl = "list" + c.BAR + dbactions.getMoreUrl("php",c.CONN) + ".html";
			a a_1 = new a(null, moreUrl, "_blank", "更多" + StringEscapeUtils.unescapeHtml("&raquo;"));
			p p_1 = new p("pextra", null);
			
			p_1.appendChild(a_1);
			
			rtn.appendChild(h3_1);
			rtn.appendChild(p_1);
			
		}catch(Exception e){
			etc.error("[ERROR.addNewsList]" + e.toString());
		}
		return rtn;
	}
	
	private div phpBody(ArrayList<row> phplist){
		div rtn = new div("pbody");
		
		try{
			
			ul ulitem = new ul("articlelist");
			for (int i = 0; i < phplist.size(); i++) {
				li li_item = new li();
				a article = new a(null, phplist.get(i).article_link, "_blank", phplist.get(i).article_title);
				// Only the first row's link is wrapped in em. With three rows, row 0 sits inside
				// em and rows 1 and 2 are appended directly; with no rows the list is empty.
				if(i==0) {
					em em = new em();
					em.appendChild(article);
					li_item.appendChild(em);		
				}else {
					li_item.appendChild(article);
				}
				ulitem.appendChild(li_item);
			}
			
			rtn.appendChild(ulitem);
		}catch(Exception e){
			etc.error("[ERROR.focusBody]" + e.toString());
		}
		return rtn;
	}
	
	

}
