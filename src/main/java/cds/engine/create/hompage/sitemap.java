/*
 * Renders the sitemap line. It reads the items tagged "sitemap" through c.getItemsByTag, turns
 * each into a link, and puts " - " spans between them inside one list, which replaces the element
 * with id eg.id.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class sitemap extends vCreator {
	
	@Override
	public Document generate(Document doc , engine eg) throws Exception{
			
			Document rtn = null;
			try {
				
				rtn = doc;
				rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
			}catch(Exception e){
				etc.error("[ERROR-sitemap-generate]" + e.toString());
				throw e;
			}
			return rtn;
		}
	
	private  div getWholeContent(){
		
		div r = new div("sitemap");
		r.addAttr("id", "sitemap");
		
		try{
			ArrayList<item> its = c.getItemsByTag("sitemap");
			ul titles = addList(its);
			r.appendChild(titles);
			
		}catch(Exception e){
			etc.error("[ERROR-sitemap-getWholeContent]" + e.toString());
		}
		
		return r;
	}

	
	private ul addList(ArrayList<item> vals) {
		ul rtn = new ul(null);
		try{
			int i = 0;
			for(item it:vals){
				i++;
				a a1 = new a(null,it.href,null,it.text);
				span s = new span(null," - ");
				rtn.appendChild(a1);
				// i counts items already emitted, so a separator follows every link except the
				// last. Three items give link - link - link; an empty list gives an empty ul.
				if(i<vals.size()) rtn.appendChild(s);
			}
		}catch(Exception e){
			etc.error("[ERROR-sitemap-addList]" + e.toString());
		}
		return rtn;
	}
	
	
}
