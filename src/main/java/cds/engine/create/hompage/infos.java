package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

/**
 * 头条
 */

public class infos extends vCreator {

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn;
			try {
			
			 rtn = doc;
			 
			 // Swaps the element with this engine's id for the panel; if the id is absent the
			 // exception is logged and rethrown.
			 rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
	 
			 return rtn;
			
			
		}catch (Exception e) {
			etc.error("[ERROR-infos-generate]"+e.toString());
			throw e;
		}  
		 
		 
	}
	
	/**
	 * Builds panel, pbody, headlinetop and headlinerecom as in the sketch at the end of the class.
	 * Errors are only logged, so a failed query leaves the panel without its body.
	 */
	private div getWholeContent() {
		
		div r=new div("panel headlines");
		
		try {
			
			div div_body=new div("pbody");
			ArrayList<row> headline_rows=actions.getRows(31, c.CONN);
			ArrayList<row> headlinelist_rows=actions.getRows(32, c.CONN);
			div hl= addHeadline(headline_rows);
			div hls=addHeadlineList(headlinelist_rows);
			
			div_body.appendChild(hl);
			div_body.appendChild(hls);
			
			r.appendChild(div_body);
			
 
			
		} catch (Exception e) {
			etc.error("[ERROR.getWholeContent]"+e.toString());
		}
		
		return r;
	}
	
	private  div addHeadline(ArrayList<row> vals){
		
		div rtn =new div("headlinetop");
			
		try {
			 // only the first row is used
			 for(int i=0;i<vals.size();i++){
				
				a a1=new a(null,vals.get(i).article_link,"_blank",null);
	  		    
				h3 h31=new h3(vals.get(i).article_title);
				
				p p1=new p(null, vals.get(i).article_summary );
				
				a1.appendChild(h31);
				a1.appendChild(p1);
				
				rtn.appendChild(a1);
				 
				// Stops after the first row; with no rows the headlinetop div stays empty.
				break;
	  		    
	  		    
			}
			
		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]"+e.toString());
		}
		
		return rtn;
	}
	
	
	
	
	private  div addHeadlineList(ArrayList<row> vals){
		
		  div rtn=new div("headlinerecom");
		 
		try {
			 ul ul1=new ul("headlinelist");
			 for(int i=0;i<vals.size();i++){
		  		    
					li li1=new li(); 
					a a1=new a(null,vals.get(i).article_link,"_blank",vals.get(i).article_title);
					li1.appendChild(a1);
					ul1.appendChild(li1);
					
					// Every fifth link closes the current list, appends it and starts a fresh one;
					// 10 rows give two lists of five, 7 rows a list of five and one of two.
					if(i+1>0&&(i+1)%5==0){
					    rtn.appendChild(ul1);
					    ul1=new ul("headlinelist");
					 
					}
		    }
			 if(vals.size()%5!=0){
				 rtn.appendChild(ul1);
			 }
			 
		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]"+e.toString());
		}
		
		return rtn;
	}
	
	/**
	 * <div class=panel    ...headlines>
      <div class=pbody>	
	    <div class=headlinetop><a href="" target=_blank><h3></h3><p></p></a></div>
		 <div class=headlinerecom>
	       <ul class=headlinelist> <li><a></a></li></ul>
	       <ul class=headlinelist> <li><a></a></li></ul>
	       <ul class=headlinelist> <li><a></a></li></ul>
	       <ul class=headlinelist> <li><a></a></li></ul>
		 </div>
      </div>
    </div>

	 */

}
