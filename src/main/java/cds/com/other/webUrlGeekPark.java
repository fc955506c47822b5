/*
 * Gathers article links for one site in three steps. getEntryURLs reads the links inside the
 * LeftNavigation element of the configured entry page with Jsoup. getNextPage loads CURRENT_URL
 * through the inherited web client and looks up the 下一页 anchor with finder. parseData lists the
 * first link of each ArticleItem element. getNextPage returns a pair: slot 0 holds the page
 * reached by clicking, and slot 1 holds the next URL; both are null when no anchor is found.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebUrls;
import cds.com.utils.finder;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webUrlGeekPark extends vWebUrls {
	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			String url = config_2.getInstance().INPUT_ENTRYURL;
			Document doc = Jsoup.connect(url).get();
			
			Element e = doc.getElementById("LeftNavigation");
			Elements as = e.getElementsByTag("a");
			for(Element a : as){
				String val = a.attr("href");
				
				rtn.add(val);
			}
		} catch (Exception e) {
			// Any failure, such as a network error or a missing LeftNavigation element, is
			// printed, and the links gathered so far are returned, possibly none.
			System.out.println("[getEntryURLs.ERROR]" + e.toString());
		}
		
		return rtn;
	}

	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		Object[] rtn = new Object[2];
		HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);

		finder f = new finder();
		HtmlAnchor btnNext = f.getAnchorByKey(page, "下一页");
		if(btnNext != null)
			rtn[1] = "http://www.open-lib.com/" + btnNext.getAttribute("href");
		else
			rtn[1] = null;
		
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
		Elements es = doc.getElementsByClass("ArticleItem");
		for(Element e : es){
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				// Only the first anchor of each item counts, and each href is followed by CRLF.
				// The result is one link per line, or empty when no item matches.
				rtn += as.get(0).attr("href") +"\r\n";
			}
		}
		return rtn;
	}
}
