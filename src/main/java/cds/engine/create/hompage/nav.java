/*
 * Builds the site's top navigation block and swaps it into the page. generate first picks a
 * relative prefix from c.ACTION_NAME and stores it in XP. getWholeContent then wraps the list from
 * addList in a div with id nav. addList reads XP, so it depends on generate having run first.
 * Helper failures are logged and leave a partly filled block; a failure in generate is logged and
 * rethrown.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.li;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;

public class nav extends vCreator {
	
	/**
	 * Prefix placed before every category link. As an instance field it keeps its previous value,
	 * or the empty string on first use, when c.ACTION_NAME matches none of the three cases below.
	 */
	private String XP = "";
	
	@Override
	public Document generate(Document doc , engine eg) throws Exception{
			
			Document rtn = null;
			try {
				
				if("article".equals(c.ACTION_NAME)){
					// Example on an article page: the news entry becomes ".." + c.BAR + "list" +
					// c.BAR + getMoreUrl("news") + ".html".
					XP = ".." + c.BAR + "list";
				}else if("list".equals(c.ACTION_NAME)){
					XP = ".";
				}else if("homepage".equals(c.ACTION_NAME)){
					XP = "list";
				}
				
				rtn = doc;
				// The passed document is changed in place and returned. If no element has id
				// eg.id, jsoup returns null, this call throws, and the catch logs and rethrows.
				rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
			}catch(Exception e){
				etc.error("[ERROR-nav-generate]" + e.toString());
				throw e;
			}
			return rtn;
		}
	
	private  div getWholeContent(){
		
		div r = new div("nav");
		r.addAttr("id", "nav");
		
		try{
			ul titles = addList();
			
			r.appendChild(titles);
		}catch(Exception e){
			etc.error("[ERROR-getWholeContent]" + e.toString());
		}
		
		return r;
	}

	private ul addList() {
		ul rtn = new ul(null);
		try{
			
			li li_1 = new li();
			a a_1 = new a(null, "http://www.homepage.example", null, "首页");
			li_1.appendChild(a_1);
			rtn.appendChild(li_1);
			
			li li_2 = new li();
			// Every entry after the first joins XP, c.BAR, the getMoreUrl result for its key and
			// ".html". If one lookup throws, the entries already appended stay and the rest are
			// skipped.
			String newsUrl =  XP + c.BAR + dbactions.getMoreUrl("news",c.CONN) + ".html";
			a a_2 = new a(null,newsUrl, null, "资讯");
			li_2.appendChild(a_2);
			rtn.appendChild(li_2);
			
			li li_3 = new li();
			String linuxUrl =  XP + c.BAR + dbactions.getMoreUrl("linux",c.CONN) + ".html";
			a a_3 = new a(null,linuxUrl, null, "Linux");
			li_3.appendChild(a_3);
			rtn.appendChild(li_3);
			
			li li_4 = new li();
			String javaUrl =  XP + c.BAR + dbactions.getMoreUrl("java",c.CONN) + ".html";
			a a_4 = new a(null,javaUrl, null, "Java");
			li_4.appendChild(a_4);
			rtn.appendChild(li_4);
			
			li li_5 = new li();
			String phpUrl =  XP + c.BAR + dbactions.getMoreUrl("php",c.CONN) + ".html";
			a a_5 = new a(null,phpUrl, null, "PHP");
			li_5.appendChild(a_5);
			rtn.appendChild(li_5);
			
			li li_6 = new li();
			String androidUrl =  XP + c.BAR + dbactions.getMoreUrl("android",c.CONN) + ".html";
			a a_6 = new a(null,androidUrl, null, "Android");
			li_6.appendChild(a_6);
			rtn.appendChild(li_6);
			
			li li_7 = new li();
			String cppUrl =  XP + c.BAR + dbactions.getMoreUrl("cpp",c.CONN) + ".html";
			a a_7 = new a(null,cppUrl, null, "C/C++");
			li_7.appendChild(a_7);
			rtn.appendChild(li_7);
			
			li li_8 = new li();
			String techUrl =  XP + c.BAR + dbactions.getMoreUrl("tech",c.CONN) + ".html";
			a a_8 = new a(null,techUrl, null, "技术");
			li_8.appendChild(a_8);
			rtn.appendChild(li_8);
			
			li li_10 = new li();
			String opensUrl =  XP + c.BAR + dbactions.getMoreUrl("opens",c.CONN) + ".html";
			a a_10 = new a(null,opensUrl, null, "开源");
			li_10.appendChild(a_10);
			rtn.appendChild(li_10);
			
			
			li li_11 = new li();
			String wUrl =  XP + c.BAR + dbactions.getMoreUrl("w",c.CONN) + ".html";
			a a_11 = new a(null,wUrl, null, "维基");
			li_11.appendChild(a_11);
			rtn.appendChild(li_11);
			
		}catch(Exception e){
			etc.error("[ERROR-addList]" + e.toString());
		}
		return rtn;
	}
	
	
}
