/*
 * Supplies crawl URLs for the current site set from the configuration document: the entry URLs,
 * the next listing page, and the article links on a listing page. getNextPage loads CURRENT_URL
 * with the inherited WEB_CLIENT, finds the next-page anchor by its configured caption, and returns
 * the clicked page together with that anchor's absolute href. parseData applies the configured
 * scanpage query to the current page and emits the first link of each matched block, one
 * CRLF-terminated line each.
 */
package cds.custom.engine.urls;

import cds.com.engine.vWebUrls;
import cds.com.utils.finder;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webUrlEngine extends vWebUrls{

	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT) {
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			// Every entryurl element for this site contributes its text, and empty ones are
			// skipped. On an error it is logged and whatever was gathered so far is returned.
			String query = "action#down-url urlEngine item#"+c.WEB_SET_ID+" entryurl";
			Elements es = c.ConfigDoc.select(query);
			for(Element e : es) {
				String cp = e.text();
				if(!etc.isEmpty(cp)) {rtn.add(cp);}
			}
		}catch(Exception e) {System.out.println("[getEntryURLs.ERROR]"+e.toString());}
		return rtn;
	}



	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		// Slot 0 receives the page reached by clicking the anchor and slot 1 its href resolved
		// against CURRENT_URL. Both stay null when no anchor carries the caption.
		Object rtn[] = new Object[2];
		HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
		finder f = new finder();
		String cp = c.ConfigDoc.select("action#down-url urlEngine item#"+c.WEB_SET_ID+" nextpage").first().attr("caption");
		HtmlAnchor btnNext = f.getAnchorByKey(page,cp);
		if(btnNext!=null) {
			rtn[1] = btnNext.getAttribute("href");
			String url = (String) rtn[1];
			rtn[1] = etc.formatURL(CURRENT_URL, url);
		}else {
			rtn[1] = null;
		}
		if(btnNext!=null) {
			rtn[0] = (HtmlPage) btnNext.click();
		}
		return rtn;
	}

	@Override
	public String parseData(String type) throws Exception {
		String rtn = "";
		try {
			Document doc = getJsoupDoc();
			String query = c.ConfigDoc.select("action#down-url urlEngine item#"+c.WEB_SET_ID+" scanpage").first().text();
			Elements es =  doc.select(query);
			for(Element e : es) {
				Elements as = e.getElementsByTag("a");
				// Blocks without an anchor are skipped, and only the first anchor in each block
				// counts.
				if(as!=null && as.size()>0) {
					String url = as.get(0).attr("href");
					url = etc.formatURL(CURRENT_URL, url);
					rtn+=url+"\r\n";
				}
			}
		}catch(Exception e) {etc.error(e.toString());}
		return rtn;
	}
}
