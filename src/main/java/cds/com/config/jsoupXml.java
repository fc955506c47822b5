/*
 * Reads a local file once at construction, parses it as XML into DOC, and answers tag and selector
 * queries against that document.
 */
package cds.com.config;

import cds.commons.etc;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class jsoupXml {
	public String XML_PATH = "";
	public Document DOC;
	
	public jsoupXml(String path){
		XML_PATH = path;
		
		String val = etc.readWholeFile(path);
		DOC = Jsoup.parse(val, "", Parser.xmlParser());
	}
	
	public Elements getElementsByTag(String tagnm){
		Elements rtn = null;
		
		// Unlike the selector methods, this returns every element with the tag, not one match's
		// subtree.
		Elements es = DOC.getElementsByTag(tagnm);
		rtn = es;
		
		return rtn;
	}
	
	public Elements getElements(String select){
		Elements rtn = null;
		
		Elements es = DOC.select(select);
		// getElements, getChildElements, getVal and getAttr call first() without a check, so a
		// selector with no match throws NullPointerException; getElement returns null instead.
		rtn= es.first().getAllElements();
		
		return rtn;
	}
	
	public Elements getChildElements(String select){
		Elements rtn = null;
		
		Elements es = DOC.select(select);
		rtn= es.first().children();
		
		return rtn;
	}
	
	public Element getElement(String tagName){
		Element rtn = null;
		rtn = DOC.select(tagName).first();
		return rtn;
	}
	
	public String getVal(String tagName){
		String rtn = "";
		
		rtn = DOC.select(tagName).first().text().trim();
		
		return rtn;
	}
	
	public String getAttr(String tagName,String key){
		String rtn = "";
		
		Element e = DOC.select(tagName).first();
		rtn = e.attr(key);

		return rtn;
	}
	
	

}
