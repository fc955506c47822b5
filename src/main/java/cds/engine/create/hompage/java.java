/*
 * Builds the Java article panel and puts it in place of the element whose id comes from the engine
 * entry. javaHead produces the title bar with a "more" link. javaBody gets a lead article from
 * query 81 and a linked list from query 82, with the list split into groups of five. A failure
 * while building is logged, and the partly built panel is still used.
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

/**
 * java 文章
 */

public class java extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn;
		try {
			
			rtn = doc;   
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
			return rtn;
			
		}catch (Exception e) {
			etc.error("[ERROR-java-generate]"+e.toString());
			throw e;
		}
		
	}
	
	private div getWholeContent() {
		
		div r=new div("panel catearticles");
		
		try {
			
			ArrayList<row> title_rows=actions.getRows(81, c.CONN);
			ArrayList<row> list_rows=actions.getRows(82, c.CONN);
			
			div d1=javaHead();
			
			div d2=javaBody(title_rows,list_rows);
			
			r.appendChild(d1);
			
			r.appendChild(d2);
			
		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]"+e.toString());
		}		
		
		return r;
		
		
	}
	
	
	private  div javaHead(){
		
		 div rtn=new div("phead");
		
		try {
			h3 h31=new h3("Java","ptitle");
		    // The "more" link is built as "list", the separator BAR, the value getMoreUrl returns
		    // for "java", and ".html".
		    String moreUrl="list"+c.BAR+dbactions.getMoreUrl("java", c.CONN)+".html";
			// unescapeHtml turns the &raquo; entity into the actual » character before it is
			// appended to the link text.
			a a1=new a( null,moreUrl,"_blank",  "更多"+StringEscapeUtils.unescapeHtml("&raquo;"));
			p p1=new p("pextra",null);
			
			p1.appendChild(a1);
			
			rtn.appendChild(h31);
			
			rtn.appendChild(p1);
			 
			
		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]"+e.toString());
		}
		
		return rtn;
	}

	
	/**
	 * java body
	 * @param javatitle java title
	 * @param javalist java list
	 */
	  
	private div javaBody(ArrayList<row> javatitle,ArrayList<row> javalist){
 
		div rtn=new div("pbody");		 
		try {
			    div div_title=new div("headlinetop");		    
				// Only the first lead row is used. When the lead query returns nothing, the
				// headlinetop div is still appended, but empty.
				if(javatitle.size()>0){
					h3 h31=new h3(javatitle.get(0).article_title,null);
					
					p p1=new p("summary",javatitle.get(0).article_summary);
					
					a a1=new a(null,javatitle.get(0).article_link,"_blank",null);
					
					a1.appendChild(h31);
					a1.appendChild(p1);
					
					div_title.appendChild(a1);			   
				}
			    rtn.appendChild(div_title);
			    
			   ul ulitem=new ul("headlinelist");
			   // Each list item holds a date span followed by the article link.
			   for(int i=0;i<javalist.size();i++){
				    a a1=new a(null,javalist.get(i).article_link,"_blank",javalist.get(i).article_title);
				    span span1=new span("date",javalist.get(i).article_createtime);
				    li li_item=new li();
				    li_item.appendChild(span1);
				    li_item.appendChild(a1);
				    ulitem.appendChild(li_item);	    
				    
					// Every fifth item closes the current list and starts a new one. For example,
					// 12 rows give lists of 5, 5 and 2.
					if(i+1>0&&(i+1)%5==0){
					   rtn.appendChild(ulitem);
					   ulitem=new ul("headlinelist");
					}			   
			   
    
			   }
			   // The last list is appended without a size check. With 10 rows this adds a third,
			   // empty list, and with no rows it adds one empty list.
			   rtn.appendChild(ulitem);
			return rtn;
			
		} catch (Exception e) {
			etc.error("[ERROR.focusBody]"+e.toString());
		}		
		
		return rtn;
		
	}	

}
