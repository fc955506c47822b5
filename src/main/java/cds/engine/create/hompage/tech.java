/*
 * Renders the general tech panel. Row set 91 supplies one headline block with title and summary.
 * Row set 92 supplies dated links split into groups of five. Queries run before any markup is
 * built. Helper exceptions are logged and leave partial output, while errors in generate are
 * rethrown.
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
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

public class tech extends vCreator{

	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		
		Document rtn = null;
		try{
			
			rtn = doc;
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		}catch(Exception e){
			etc.error("[ERROR-tech-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}
	
	private  div getWholeContent(){
		
		div r = new div("panel catearticles catearticles-second");
		
		try{
			
			ArrayList<row> title_rows = actions.getRows(91, c.CONN);
			ArrayList<row> list_rows = actions.getRows(92, c.CONN);
			
			div d1 = techHead();
			div d2 = techBody(title_rows,list_rows);
			
			r.appendChild(d1);
			r.appendChild(d2);
			
		}catch(Exception e){
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}
		return r ;
	}
	
	private div techHead(){
		div rtn = new div("phead");
		
		try{
			
			h3 h3_1 = new h3("综合","ptitle");
			String moreUrl = "list" + c.BAR + dbactions.getMoreUrl("tech",c.CONN) + ".html";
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
	
	private div techBody(ArrayList<row> techtitle, ArrayList<row> techlist){
		div rtn = new div("pbody");
		try{
			//标题
			div div_title = new div("headlinetop");
			
				// Only the first row of techtitle is used; when the set is empty, div_title is
				// appended with no children.
				int i=0;
				if(i<techtitle.size()){
					h3 h3 = new h3(techtitle.get(i).article_title,null);
					p p = new p("summary",techtitle.get(i).article_summary);
					a a = new a(null, techtitle.get(i).article_link, "_blank", null);
					a.appendChild(h3);
					a.appendChild(p);
						
					div_title.appendChild(a);
				}
				

			rtn.appendChild(div_title);
			
			
			ul ulitem = new ul("headlinelist");
			for(int i1=0;i1<techlist.size();i1++){
				a a = new a(null,techlist.get(i1).article_link, "_blank", techlist.get(i1).article_title);
				span span= new span("date",techlist.get(i1).article_createtime);
				li li_item = new li();
				li_item.appendChild(span);
				li_item.appendChild(a);
				ulitem.appendChild(li_item);
				
				// After every fifth entry the current list is appended and a fresh one started.
				// Seven rows give lists of five and two. Ten rows give two full lists and then an
				// empty one, appended after the loop.
				if(i1+1>0 && (i1+1)%5==0) {
					rtn.appendChild(ulitem);
					ulitem = new ul("headlinelist");
				}
			}
			rtn.appendChild(ulitem);
		}catch(Exception e){
			etc.error("[ERROR.focusBody]" + e.toString());
		}
		return rtn;
	}
	
	
}
