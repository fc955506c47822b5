/*
 * Crawls one fixed entry URL, pages through it with the anchor found by the nextpostslink class,
 * and lists the first link inside each entry-title element. getNextPage loads CURRENT_URL through
 * the inherited web client. It returns the page reached by clicking in slot 0 and the anchor's
 * href, used unchanged, in slot 1. Both slots are null when no such anchor exists.
 */
package cds.com.other;

import cds.com.engine.vWebUrls;
import cds.com.utils.finder;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webUrlJavacodegeeks extends vWebUrls {
	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			// The entry list is always this single URL; the block and type arguments do not change
			// it.
			rtn.add("http://examples.javacodegeeks.com");
			
		} catch (Exception e) {
			System.out.println("[getEntryURLs.ERROR]" + e.toString());
		}
		
		return rtn;
	}

	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		Object[] rtn = new Object[2];
		HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);

		finder f = new finder();
		HtmlAnchor btnNext = f.getAnchorByCss(page, "nextpostslink");
		if(btnNext != null)
			rtn[1] = btnNext.getAttribute("href");
		else
			rtn[1] = null;
		
		// The click runs only when an anchor was found, so slot 0 stays null exactly when slot 1
		// does.
		if(btnNext != null)
			rtn[0] = btnNext.click();
		
		return rtn;
	}
	
	/********************************************************************************************
	 * FUNCTION  : parseData 分析URL
	 *********************************************************************************************/	
	@Override
	public String parseData(String type) {
		String rtn = "";
		Document doc = this.getJsoupDoc();
		Elements es = doc.getElementsByClass("entry-title");
		for(Element e : es){
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				// Hrefs are taken as given, with no host added, and each ends with CRLF.
				rtn += as.get(0).attr("href") +"\r\n";
			}
		}
		
		return rtn;
	}
}
