/*
 * Rebuilds a downloaded article as a standalone page. convertPage creates an empty document, adds
 * a head that loads stylesheets and a syntax highlighter, and moves the art_content element into
 * it. It then rewrites subtitles and code blocks through loopAll, strips style and onclick
 * attributes, gives tables the id customers, and writes the result through dumpPage.
 */
package cds.com;

import cds.commons.etc;
import cds.parse.codeSet;
import cds.parse.com;

import java.io.File;
import java.io.FileOutputStream;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

public class loadpage {

	
	public static void convertPage(Document doc){
		Document rtn = new Document("");
		rtn = addHead(rtn);
		Element article = doc.getElementById("art_content");
		// appendChild moves the element out of doc; the head added first stays before it, with no
		// html or body wrapper.
		rtn.appendChild(article);
		
		rtn = loopAll(rtn);
		rtn = com.delAllAttr(rtn, "style");
		rtn = com.delAllAttr(rtn, "onclick");
		rtn = com.addAttrAll(rtn, "table", "id", "customers");
		
		dumpPage(rtn);
	}
	
	public static void load(String val){
		
	}

	

	
	/**
	 * Counts child elements only, so <p>Intro <strong>x</strong></p> still qualifies, while a p
	 * with two strong children does not.
	 */
	public static boolean isSubTitle(Element val){
		boolean rtn = false;
		
		if(("p").equals(val.tagName()))
			if(val.children().size() == 1){
				String nm = val.children().get(0).tagName();
				if(("strong").equals(nm)){
					return true;
				}
			}
		
		return rtn;
	}
	
	public static boolean isCode(Element val){
		boolean rtn = false;
		
		if(("div").equals(val.tagName())){
			// The class value must equal "codebody" exactly; "codebody wide" fails.
			if(("codebody").equals(val.attr("class")))
				return true;
		}
		
		return rtn;
	}
	
	// Replaces subtitle paragraphs and code blocks with their formatted versions
	public static Document loopAll(Document doc){
		Document rtn = doc;
		
		// getAllElements is re-read on every step because replacements change the list. Swapping a
		// p and its strong (two elements) for div, h1 and span (three) shifts later elements one
		// place, and the re-read size still reaches them.
		for(int all=0;all<rtn.getAllElements().size();all++){
			if(isSubTitle(rtn.getAllElements().get(all))){
				String txt = rtn.getAllElements().get(all).text();
				// text() takes the whole paragraph, including text around the strong.
				rtn.getAllElements().get(all).replaceWith(loadpage.formatSubTitle(txt));
			}
			
			if(isCode(rtn.getAllElements().get(all))){
				String txt = rtn.getAllElements().get(all).text();
				rtn.getAllElements().get(all).replaceWith(loadpage.formatCode(codeSet.PHP,txt));
			}
		}
		
		return rtn;
	}
	
	public static Element formatCode(String codetype,String src){
		Tag trtn = Tag.valueOf("pre");
		// The second constructor argument is a base URI string.
		Element rtn = new Element(trtn,"rtn");
		rtn.attr("class", codetype);
		
		// text() collapsed the original line breaks, so a break is added after each semicolon:
		// "a=1;b=2;" becomes "a=1;\r\nb=2;\r\n".
		src = src.replaceAll(";", ";\r\n");
		
		rtn.text(src);
		return rtn;
	}

	/**
	 * Builds div.ja-typo-blockswrap > h1.ja-typo-title > span holding the text.
	 */
	public static Element formatSubTitle(String txt){

		Tag trtn = Tag.valueOf("div");
		Element rtn = new Element(trtn,"rtn");
		rtn.attr("class", "ja-typo-blockswrap clearfix");
		
		Tag tspan = Tag.valueOf("span");
		Element espan = new Element(tspan,"espan");
		espan.text(txt);

		Tag th1 = Tag.valueOf("h1");
		Element eh1 = new Element(th1,"eh1");
		eh1.attr("class", "ja-typo-title");
		
		eh1.appendChild(espan);
		rtn.appendChild(eh1);
		
		return rtn;
	}
	
	public static Document addHead(Document doc){
		Document rtn = doc;
		
		Tag thead = Tag.valueOf("head");
		Element ehead = new Element(thead,"head");

		Tag tlink1 = Tag.valueOf("link");
		Element elink1 = new Element(tlink1,"head");
		elink1.attr("rel", "stylesheet");
		elink1.attr("href", "./css/table1.css");
		elink1.attr("type", "text/css");
		ehead.appendChild(elink1);

		Tag tlink2 = Tag.valueOf("link");
		Element elink2 = new Element(tlink2,"head");
		elink2.attr("rel", "stylesheet");
		elink2.attr("href", "./css/style.css");
		elink2.attr("type", "text/css");
		ehead.appendChild(elink2);
		
		Tag tlink3 = Tag.valueOf("link");
		Element elink3 = new Element(tlink3,"head");
		elink3.attr("rel", "stylesheet");
		elink3.attr("href", "./highlighter/styles/shCore.css");
		elink3.attr("type", "text/css");
		ehead.appendChild(elink3);

		Tag tlink4 = Tag.valueOf("link");
		Element elink4 = new Element(tlink4,"head");
		elink4.attr("rel", "stylesheet");
		elink4.attr("href", "./highlighter/styles/shThemeDefault.css");
		elink4.attr("type", "text/css");
		ehead.appendChild(elink4);
		
		Tag tscript5 = Tag.valueOf("script");
		Element escript5 = new Element(tscript5,"head");
		escript5.attr("type", "text/javascript");
		escript5.attr("src","./highlighter/scripts/shCore.js" );
		ehead.appendChild(escript5);
		
		Tag tscript6 = Tag.valueOf("script");
		Element escript6 = new Element(tscript6,"head");
		escript6.attr("type", "text/javascript");
		escript6.attr("src","./highlighter/scripts/shBrushPhp.js" );
		ehead.appendChild(escript6);
		
		// Appended after the two script tags, so this inline call comes after them in the head.
		Tag tscript7 = Tag.valueOf("script");
		Element escript7 = new Element(tscript7,"head");
		escript7.attr("type", "text/javascript");
		escript7.text("SyntaxHighlighter.all()");
		ehead.appendChild(escript7);
		
		rtn.appendChild(ehead);
	
		return rtn;
	}
	
	
	public static void dumpPage(Document doc){
		
		try{
			String path = "C:\\00_dev\\01_gitroot\\actionutils.git\\actionutils\\cdsCreateHtml\\doc\\2.html";
			File f = new File(path);
			// The old file is deleted before it is opened in append mode, so the write starts from
			// an empty file unless the delete fails.
			if(f.exists()) f.delete();
			FileOutputStream fos = new FileOutputStream(path, true);
			try {
				// getBytes uses the platform default charset.
				fos.write(doc.html().getBytes());
			} finally {
				fos.close();
			}
			
		}catch(Exception e){
			// Errors are logged through etc.error and not rethrown.
			etc.error("[ERROR-loadpage-dumpPage]" + e.toString());
		}
	}
	
	
	
}
