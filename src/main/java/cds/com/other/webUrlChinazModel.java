/*
 * URL rules for one site. The entry list holds a single fixed start URL. parseData lists the first
 * link in each "post-title" element of the inherited jsoup document. getNextPage loads the
 * inherited CURRENT_URL and looks for its next-page anchor.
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

public class webUrlChinazModel extends vWebUrls{

	@Override
	public ArrayList<String> getEntryURLs(String block,String type,WebClient WEBCLIENT) {
		ArrayList<String> rtn = new ArrayList<String>();
		try{
			
			rtn.add("http://www.chinaz.com/start/model/");
		}catch(Exception e){
			System.out.println("[getEntryURLs.ERROR]" + e.toString());
		}
		
		return rtn;
	}
	
	@Override
	public String parseData(String type){
		String rtn = "";
		Document doc = this.getJsoupDoc();

		// Each post-title adds its first link's href followed by CRLF; one without a link adds
		// nothing.
		Elements es = doc.getElementsByClass("post-title");
		for (Element e : es) {
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				rtn += as.get(0).attr("href") + "\r\n";
			}
		}
		return rtn;
	}
	
	@Override
	public Object[] getNextPage(String pageindex)  throws Exception{
		// Slot 0 holds the page returned by clicking the next-page anchor, and slot 1 holds its
		// href. Both stay null when there is no anchor. Load errors are thrown to the caller.
		Object[] rtn = new Object[2];
		// WEB_CLIENT is the inherited client, not the WEBCLIENT parameter of getEntryURLs.
		HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
		finder f = new finder();
	    HtmlAnchor btnNext = f.getAnchorByKey(page,"下一页");
	    if(btnNext!= null)
	    	rtn[1] = btnNext.getAttribute("href");
	    else
	    	rtn[1] = null;
	    
	    if(btnNext!= null){
	    	 HtmlPage  pageNext = btnNext.click();
	    	 rtn[0] = pageNext;
	    }
	    
	    return rtn;
	}
}
