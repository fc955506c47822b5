/*
 * Renders the open-source panel into a page. getWholeContent reads row sets 51 and 52 before
 * building anything. It then appends a head with a title and more-link, and a body with two lists.
 * If either query throws, the panel is returned without head or body.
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
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

public class opens extends vCreator{
	
	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		
		
		Document rtn = null;
		try{
		
			rtn = doc;
			// The passed document is mutated and returned; a missing eg.id element throws and is
			// rethrown.
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		}catch(Exception e){
			etc.error("[ERROR-opens-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}
    
	
	private div getWholeContent(){
		
		div r = new div("panel ycbd");
		
		try{
			
			// Both row sets are fetched first, so a failure in either leaves r with no children at
			// all.
			ArrayList<row> title_rows = actions.getRows(51, c.CONN);
			ArrayList<row> list_rows = actions.getRows(52, c.CONN);
			
			div d1 = opensHead();
			div d2 = opensBody(title_rows,list_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);
			
		}catch(Exception e){
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}
		return r ;
	}
	
	private div opensHead(){
		div rtn = new div("phead");
		
		try{
			
			h3 h3_1 = new h3("开源项目","ptitle");
			// Links to "list" + c.BAR + the getMoreUrl value for "opens" + ".html", opened in a
			// new window.
			String moreUrl = "list" + c.BAR + dbactions.getMoreUrl("opens",c.CONN) + ".html";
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
	
	private  div opensBody(ArrayList<row> openstitle, ArrayList<row> openslist){
		div rtn = new div("pbody");
		try{
			//标题
			ul ul = new ul("articletop");
			for(int i=0;i<openstitle.size();i++){
				// Rows from the first set become 120 by 90 images with a caption span, both inside
				// one link. Rows from the second set become text links only. Both lists are
				// appended only after both loops finish.
				img img = new img(openstitle.get(i).img_path,"120","90","");
				span span = new span("caption",openstitle.get(i).article_title);
				a a = new a(null, openstitle.get(i).article_link, "_blank", null);
				a.appendChild(img);
				a.appendChild(span);
				li li = new li();
				li.appendChild(a);
				ul.appendChild(li);
			}			
			//列表
			ul ullist = new ul("articlelist");
			for(int i=0;i<openslist.size();i++){
				a a = new a(null, openslist.get(i).article_link, "_blank", openslist.get(i).article_title);
				li li = new li();			
				li.appendChild(a);
				ullist.appendChild(li);
			}	
			rtn.appendChild(ul);
			rtn.appendChild(ullist);
		}catch(Exception e){
			etc.error("[ERROR.focusBody]" + e.toString());
		}
		return rtn;
	}

	
}
