/*
 * Collects links for a site whose pages use relative hrefs, so every link gets the site root put
 * in front. getEntryURLs reads all anchors inside folderTable elements of the configured entry
 * page. getNextPage never reports a next page. parseData takes the first link of each even-class
 * row, then of each odd-class row.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebUrls;

import com.gargoylesoftware.htmlunit.WebClient;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webUrlJava2s extends vWebUrls {
	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			String url = config_2.getInstance().INPUT_ENTRYURL;
			Document doc = Jsoup.connect(url).get();
			
			Elements es = doc.getElementsByClass("folderTable");
			for(Element e : es){
				Elements as = e.getElementsByTag("a");
				for(Element a : as){
					String val = a.attr("href");
					val = "http://www.java2s.com" + val;
					
					rtn.add(val);
				}
			}
			
		} catch (Exception e) {
			System.out.println("[getEntryURLs.ERROR]" + e.toString());
		}
		
		return rtn;
	}

	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		Object[] rtn = new Object[2];
		// Both slots are null on every call: there is no next page and no next URL.
		rtn[0] = null;
		rtn[1] = null;
		return rtn;
	}
	
	@Override
	public String parseData(String type) {
		String rtn = "";
		Document doc = this.getJsoupDoc();
		Elements e1s = doc.getElementsByClass("even");
		Elements e2s = doc.getElementsByClass("odd");
		// Links come out grouped by class, with all even rows before all odd rows, not in page
		// order.
		for(Element e : e1s){
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				rtn += "http://www.java2s.com" + as.get(0).attr("href") +"\r\n";
			}
		}
		for(Element e : e2s){
			Elements as = e.getElementsByTag("a");
			if(as!=null && as.size()>0){
				rtn += "http://www.java2s.com" + as.get(0).attr("href") +"\r\n";
			}
		}
		
		return rtn;
	}
}
