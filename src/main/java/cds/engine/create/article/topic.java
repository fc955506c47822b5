/*
 * Replaces the template element whose id equals the engine's id with the article body taken from
 * the original source file. The constructor copies the source file and the namespace id from
 * ARTICLE_PARSER, so an instance must be created after ARTICLE_PARSER is set for the current
 * article. generate reads the namespace's istopic selector from the configuration and locates the
 * body in the reparsed source. It passes the body through deleteElementBySelects and then wraps it
 * in a div. convertSubTitle can swap elements that isSubTitle accepts for heading blocks built by
 * formatSubTitle.
 */
package cds.engine.create.article;

import cds.com.config.entity.engine;
import cds.com.createhtml.utils;
import cds.commons.etc;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h1;
import cds.engine.com.tag.span;
import cds.engine.com.vCreator;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class topic extends vCreator{

	private Element ELEMENT = null;
	private File ORIGIN_FILE = null;
	private String ID = null;
	
	public topic(){
		this.ORIGIN_FILE = c.ARTICLE_PARSER.FILE;
		this.ID = c.ARTICLE_PARSER.ID;
	}
	
	
	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		Document rtn = null;
		try{
			rtn = doc;			
			// Each generate call reparses the source file as UTF-8 with an empty base URI.
			Document origin_doc = Jsoup.parse(this.ORIGIN_FILE, "UTF-8", "");
			
			// first() yields null when the namespace has no istopic item, and e.text() then throws
			// into the catch, which logs and rethrows.
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#istopic").first();
			String query = e.text();
			// A query such as div.[content main] splits on the dot into the tag div and [content
			// main], and stripping the brackets leaves the class string content main. indexOf must
			// be above 0, so a query that starts with .[ takes the plain selector branch.
			if(query.indexOf(".[")>0){
				String tag = query.split("\\.")[0];
				String css = query.split("\\.")[1];
				css = css.replace("[", "");
				css = css.replace("]", "");
				// get(0) throws when no element matches. The plain selector branch yields null,
				// which checkInstance below turns into an error that names the selector.
				ELEMENT = utils.getElementsByAccurateCSS(origin_doc, tag, css).get(0);
			}else{
				ELEMENT = origin_doc.select(query).first();
			}
			etc.checkInstance(ELEMENT, "istopic " + query);
			
			ELEMENT = deleteElementBySelects(ELEMENT, ID);
			
			//使用内容替换模板文件
			rtn.getElementById(eg.id).replaceWith(getWholeContent());
		}catch(Exception e){
			etc.error("[ERROR-topic-generate]"+e.toString());
			throw e;
		}
		return rtn;
	}
	
	/**
	 * Wraps the converted body in a div with no class. Errors are only logged, so the result is
	 * null when conversion fails, or the unwrapped body when the append fails.
	 */
	private Element getWholeContent(){
		//转化节点
		Element r = null;
		try{
			div d = new div(null);
			r = convertSubTitle(ELEMENT);
			d.appendChild(r);
			r = (Element) d.getTag().getElement();
		}catch(Exception e){
			etc.error("[ERROR-topic-getWholeContent]"+e.toString());
		}
		return r;
	}
	
	/**
	 * Walks the element itself and all its descendants in document order. getAllElements is read
	 * again on each step because a replacement changes the tree. The passed element is modified in
	 * place and returned.
	 */
	public Element convertSubTitle(Element e) throws Exception{
		Element rtn = e;
		for(int i=0;i<rtn.getAllElements().size();i++){
			if( isSubTitle(rtn.getAllElements().get(i)) ){
				String txt = rtn.getAllElements().get(i).text();
				rtn.getAllElements().get(i).replaceWith(formatSubTitle(txt));
			}
		}
		
		return rtn;
	}
	
	public boolean isSubTitle(Element val) throws Exception{
		boolean rtn = false;
		return rtn;
	}
	/**
	 * Matches only a div whose class attribute is exactly codebody; a div with further classes,
	 * such as codebody wide, does not match.
	 */
	public boolean isCode(Element val){
		boolean rtn = false;
		if("div".equals( val.tagName()) 
				&& "codebody".equals( val.attr("class"))	
			){
			return true;
		}
		return rtn;
	}
	
	/**
	 * Example: the text Setup becomes a div with class ja-typo-blockswrap clearfix, holding an h1
	 * with class ja-typo-title, holding a span with Setup. The h1 has no text of its own because
	 * it is built with null text.
	 */
	public Element formatSubTitle(String txt){
		div div1 = new div("ja-typo-blockswrap clearfix");
		span s = new span(null , txt);
		h1	h1 = new h1(null,"ja-typo-title");
		h1.appendChild(s);
		
		div1.appendChild(h1);
		
		Element rtn =(Element) div1.getTag().getElement();
		return rtn;
	}
	
}
