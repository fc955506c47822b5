/*
 * Replaces the template element whose id comes from the engine entry with a div that has class and
 * id "header". The div holds a logo heading built from the items tagged "header" and an empty
 * advertising div. Failures while building are logged, and whatever part of the div was finished
 * is still inserted.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h1;
import cds.engine.com.tag.img;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

/**
 * 页面头部    
 */

public class header extends vCreator {
 
	@Override
	public Document generate(Document doc, engine eg) throws Exception {
			Document rtn;
		try {
			 rtn = doc;
			 
			 // eg.id names the placeholder element. If no element has that id, getElementById
			 // returns null, and the exception is logged and rethrown.
			 rtn.getElementById( eg.id).replaceWith(getWholeContent().getTag().getElement());
			 
			 return rtn;
			
			
		}catch (Exception e) {
			etc.error("[ERROR-header-generate]"+e.toString());
			throw e;
		}  
		 
	}
	
	private div getWholeContent() {
 
		div r=new div("header");
		r.addAttr("id", "header");
		
		try {
			//获取数据
			ArrayList<item> its =c.getItemsByTag( "header" );
			//转换数据
			h1 h1 =addList(its );
			//装配数据
			r.appendChild(h1);
			//添加广告
			r.appendChild(new div("ad ad-b-head"));
		} catch (Exception e) {
			etc.error("[ERROR-getWholeContent]"+e.toString());
		}
		return r;
	}

	 
	/**
	 * Only the first item is read. An empty list throws inside the try, is logged, and yields an
	 * h1 with class logo and no link.
	 */
	private h1 addList(ArrayList<item> vals){
		
		h1 rtn=new h1(null, "logo");
		
		try { 
			  
				//生产标签
			 	item it=vals.get(0);
				
				a a1=new a(null,it.href,null,null);
				a1.addAttr("rel","home");
				img img1=new img( it.src,null,null,it.alt);
				a1.appendChild(img1);
				rtn.appendChild(a1); 
			 
			 
		} catch (Exception e) {
			etc.error("[ERROR-addList]"+e.toString());
		}
		
	return rtn;
	
	
}

}
