/*
 * Finds the sub-page links on a downloaded page and records them, using a selector read from the
 * shared configuration document for the current site set id. haveSubPage only reports whether that
 * selector matches anything. getSubPagesUrl collects the matching anchors, makes each href
 * absolute and hands one "guid+number,url" line per link to writeSubPageFile. A selector
 * containing ",[" is split into a tag and a bracketed class part and matched with
 * getElementsByAccurateCSS; any other text is used as a plain jsoup CSS query.
 */
package cds.custom.engine.page;

import cds.com.engine.vWebPages;
import cds.commons.etc;
import cds.commons.utils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class webPageEngine extends vWebPages{
	
	@Override
	public void getSubPagesUrl(Document doc,String srcurl,String guid) {
		// 寻找副页
		String select = c.ConfigDoc.select("action#down-page pageEngine item#"+c.WEB_SET_ID+" subpage").first().text();
		List<Element> es = null;
		// The ",[" marker must follow at least one character; for example "div,[pages]" becomes
		// tag "div" and css "pages" once the brackets are stripped.
		if(select.indexOf(",[")>0) {
			String tag = select.split(",")[0];
			String css = select.split(",")[1];
			css = css.replace("[", ""); 
			css = css.replace("]", "");
			es = utils.getElementsByAccurateCSS(doc, tag, css);
		}else{
			// The plain query walks only the first match, together with all of its descendants and
			// itself.
			es = doc.select(select).first().getAllElements();
		}
		String filter = c.ConfigDoc.select("action#down-page pageEngine item#"+c.WEB_SET_ID+" subpage").first().attr("filter");
		List<String> hrefs = new ArrayList<String>();
		for(Element e : es) {
			if("a".equals(e.tagName())) {
				String val =e.attr("href");
				val = etc.getAbsoluteURL(srcurl, val);
				// With a filter set, an anchor is skipped when "a." plus its class equals the
				// filter (for example, filter "a.next" drops <a class="next">), but duplicates are
				// kept; without a filter, repeated URLs are dropped.
				if(!etc.isEmpty(filter)) {
					String css = e.attr("class");
					if(!filter.equals("a."+css)) {
						hrefs.add(val);
					}
				}else {
					if(!hrefs.contains(val)) {
						hrefs.add(val);//去重
					}
				}
			}
		}
		String v = "";
		int i = 2;
		for(String href : hrefs) {
			v+=guid+i+","+href+"\r\n";
			i++;
		}
		// When no anchor is found, nothing is written.
		if(!etc.isEmpty(v.trim())) {
			c.writeSubPageFile(v);
		}
	}

	@Override
	public boolean haveSubPage(Document doc) throws Exception {
		boolean rtn = false;
		try {
			Element e = c.ConfigDoc.select("action#down-page pageEngine item#"+c.WEB_SET_ID+" subpage").first();
			if(e==null) {return false;}
			if(etc.isEmpty(e.text())) {return false;}
			String select = e.text();
			if(select.indexOf(",[")>0) {
				String tag = select.split(",")[0];
				String css = select.split(",")[1];
				css = css.replace("[", ""); 
				css = css.replace("]", "");
				List<Element> es = utils.getElementsByAccurateCSS(doc, tag, css);
				if(es.size()>0) {
					return true;
				}
			}else {
				List<Element> es = doc.select(select);
				if(es.size()>0) {return true;}
			}
		}catch(Exception e) {
			// The error is logged and then rethrown, so the caller still sees the failure.
			System.out.println("[ERROR-haveSubPage]::"+e.toString());
			throw e;
		}
		return rtn;
	}

	@Override
	public int getImageCount(Document doc) {
		int rtn = 0;
		return rtn;
	}

	
}
