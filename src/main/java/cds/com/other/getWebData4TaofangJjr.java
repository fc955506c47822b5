/*
 * Walks a paged listing with HtmlUnit. run loads the start URL and then, while an anchor with the
 * text 下一页 is found, fetches its href and clicks it. For each page it prints the page text, a
 * numbered separator and the string form of each element finder returns for "avatar". One
 * WebClient, set up for CSS and JavaScript by the constructor, serves every page. CURRENT_URL
 * keeps the last followed href for error output.
 */
package cds.com.other;

import cds.com.utils.finder;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.List;

public class getWebData4TaofangJjr{
	final WebClient WEBCLIENT = new WebClient();
	private String CURRENT_URL = "";
	
	public getWebData4TaofangJjr(boolean CssEnable, boolean JSEnable){
		WEBCLIENT.getOptions().setCssEnabled(CssEnable);
		WEBCLIENT.getOptions().setJavaScriptEnabled(JSEnable);
	}

	public void run(String URL) {
		try{
			
			HtmlPage page = WEBCLIENT.getPage(URL);
			String PageLinks = parseData(page);
			System.out.println(PageLinks);
			
			// pagenum counts clicked pages, so the first separator printed shows 1.
			int pagenum=0;
			finder f = new finder();
			HtmlPage pageNext = null;
			while(true){
			    HtmlAnchor btnNext = f.getAnchorByKey(page,"下一页");
	
			    // page advances to the fetched href for the next search, while the click below
			    // uses the anchor found on the earlier page.
			    if(btnNext != null){
			    	CURRENT_URL = btnNext.getAttribute("href");
			    	page = WEBCLIENT.getPage(CURRENT_URL);
			    }
			    if(btnNext==null){
			    	btnNext = f.getAnchorByKey(page,"下一页");
			    	if(btnNext == null){
			    		System.out.println("next page is null crawlerdata is finished!");
			    		break;
			    	}
			    }
			    
			    pageNext = btnNext.click();//下一页
			    synchronized(pageNext){
			    	try{
			    		// The synchronized block gives wait the monitor it needs; the call pauses
			    		// up to one second.
			    		pageNext.wait(1000);
			    	}catch(InterruptedException e){
			    	     System.out.println("[ERROR]" + e.toString());
			    	}//end of try - catch
			    }//End of Synchronized
			    String val = pageNext.asText();//得到页面文本
			    System.out.println(val);

			    pagenum++;
			    
			    System.out.println("=================" + pagenum + "====================\r\n");
			    
			    PageLinks = parseData(pageNext);
			    System.out.println(PageLinks);
			    
			    WEBCLIENT.closeAllWindows();
			    System.gc();
			}
		}catch(Exception e){
			// Any failure ends the crawl, and the last followed href is printed with the error.
			System.out.println("[CURRENT_URL]" + this.CURRENT_URL);
			System.out.println("[ERROR]" + e.toString());
		}
	}	
	
	private String parseData(HtmlPage page){
		String rtn = "";
		finder f = new finder();
		List list = f.getAnchorsByCss(page,"avatar");
		for(int i=0;i<list.size();i++){
			rtn += list.get(i) + "\r\n";
		}
		
		f = null;
		list = null;
		
		return rtn;
	}
}
