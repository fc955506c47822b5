/*
 * Gathers article links from a site whose navigation sits in the first element of class daoh2.
 * getEntryURLs reads those navigation links from the configured entry page, skipping some.
 * getNextPage follows the 下一页 anchor found on CURRENT_URL. parseData lists the first link under
 * each tit1 element. getNextPage's array holds the clicked page in slot 0 and the next URL in slot
 * 1; both are null when there is nowhere further to go.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebUrls;
import cds.com.utils.finder;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webUrlIt168 extends vWebUrls {
	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			String url = config_2.getInstance().INPUT_ENTRYURL;
			Document doc = Jsoup.connect(url).get();
			
			Elements es = doc.getElementsByClass("daoh2");
			// es.get(0) throws when no daoh2 element exists; the catch below then returns an empty
			// list.
			Element entry = es.get(0);
			Elements as = entry.getElementsByTag("a");
			for(Element a : as){
				String val = a.attr("href");
				// A href holding any of these words is skipped.
				if(val.contains("wenku") || val.contains("itpub") || val.contains("blog") || val.contains("cioctoclub"))
					continue;
				rtn.add(val);
			}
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
		HtmlAnchor btnNext = f.getAnchorByKey(page, "下一页");
		if(btnNext != null){
			rtn[1] = btnNext.getAttribute("href");
			if(rtn[1].toString().startsWith("/") ){
				rtn[1] = config_2.getInstance().INPUT_ENTRYURL + rtn[1] ;
			}
			// When etc.isEmpty reports the href as empty, paging ends here: both slots are
			// returned null and the anchor is never clicked.
			if(etc.isEmpty(rtn[1].toString()) ){
				rtn[1] = null;
				rtn[0] = null;
				return rtn;
			}	
		}else{
			rtn[1] = null;
		}
		// The click happens only after the URL checks above pass, so an empty href never triggers
		// a page load.
		if(btnNext != null)
			rtn[0] = btnNext.click();
		
		return rtn;
	}
	
	/********************************************************************************************
	 * FUNCTION  : parseData 分析URL
	 *********************************************************************************************/	
	@Override
	public String parseData(String type) throws Exception {
		String rtn = "";
		Document doc = this.getJsoupDoc();
		
		Elements es = doc.getElementsByClass("tit1");
		for(Element e : es){
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				// Each first link is added unchanged, with CRLF after it.
				rtn += as.get(0).attr("href") +"\r\n";
			}
		}
		
		return rtn;
	}
}
