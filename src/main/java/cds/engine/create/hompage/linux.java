/*
 * Builds the Linux article panel and puts it in place of the element whose id comes from the
 * engine entry. linuxHead produces the title bar with a "more" link. linuxBody shows a lead
 * article with an image from query 61 and all rows from the HOME_CODE_LINUX query as one flat
 * list. A failure while building is logged, and the partly built panel is still used.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config_2;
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
 * linux 文章
 */

public class linux extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn;
		try {
			 rtn = doc;   
			 rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
			 return rtn;
			 
		}catch (Exception e) {
			etc.error("[ERROR-linux-generate]"+e.toString());
			throw e;
		}  
		 
		 
	}
	
	private div getWholeContent() {
		
		div r=new div("panel reviews bg1");
		
		try {
			
			ArrayList<row> title_rows=actions.getRows(61, c.CONN);
			ArrayList<row> list_rows=actions.getRows(config_2.HOME_CODE_LINUX, c.CONN);
			
			div d1=linuxHead();
			
			div d2=linuxBody(title_rows,list_rows);
			
			r.appendChild(d1);
			
			r.appendChild(d2);
			
		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]"+e.toString());
		}		
		
		return r;
		
		
	}
	
	
	private  div linuxHead(){
		
		  div rtn=new div("phead");
		
		try {
			 h3 h31=new h3("Linux","ptitle");
			 // The "more" link is built as "list", the separator BAR, the value getMoreUrl returns
			 // for "linux", and ".html".
			 String moreUrl="list"+c.BAR+dbactions.getMoreUrl("linux", c.CONN)+".html";
			 a a1=new a(null,moreUrl,"_blank",  "更多"+StringEscapeUtils.unescapeHtml("&raquo;"));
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
	 * linux body
	 * @param linuxtitle linux title
	 * @param linuxlist linux list
	 */
	  
	private div linuxBody(ArrayList<row> linuxtitle,ArrayList<row> linuxlist){

      div rtn=new div("pbody");		 
		try {
			
			ul ulTitle=new ul("reviewtop");
		
			li li1=new li();
			
			// Only the first lead row is read. Without it, the list item stays empty but is still
			// appended to the reviewtop list.
			if(linuxtitle.size()>0){
			    h3 h31=new h3(linuxtitle.get(0).article_title,null);
			    
				// The image takes the row's img_path, the strings "64" and "74", and an empty alt
				// text.
				img img1=new img( linuxtitle.get(0).img_path, "64", "74","");
				
				p p1=new p("summary", linuxtitle.get(0).article_summary);
				
				a a1=new a(null,linuxtitle.get(0).article_link,"_blank",null);
				
				a1.appendChild(h31);
				a1.appendChild(img1);
				a1.appendChild(p1);
				
				li1.appendChild(a1);
			}
				
				ulTitle.appendChild(li1);
			 
		    ul ulitem=new ul("articlelist");
		    
		    // Unlike the Java panel, these rows are not grouped. Every row becomes one item in a
		    // single articlelist.
		    for(int i=0;i<linuxlist.size();i++){
		    	a a1=new a(null,linuxlist.get(i).article_link,"_blank",linuxlist.get(i).article_title);
		    	li li_item=new li();
		    	li_item.appendChild(a1);
		    	ulitem.appendChild(li_item);
		    }
         
		    // The lead list is placed before the article list in the body.
		    rtn.appendChild(ulTitle);
		    rtn.appendChild(ulitem);
			return rtn;
			
		} catch (Exception e) {
			etc.error("[ERROR.focusBody]"+e.toString());
		}		
		
		return rtn;
		
	}

}
