/*
 * Pages through the site at config_2.ENRTY_URL_4_CIREA with HtmlUnit and prints each page's text.
 * Each step clicks the anchor found by the key "[下一页]" and continues from the page the click
 * returns, until no such anchor remains.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.utils.finder;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;


public class getWebData4cirea {
	final WebClient WEBCLIENT = new WebClient();
	public getWebData4cirea(boolean CssEnable, boolean JSEnable){
		WEBCLIENT.getOptions().setCssEnabled(CssEnable);
		WEBCLIENT.getOptions().setJavaScriptEnabled(JSEnable);
	}

	public void run() {
		try{
			
			HtmlPage page = WEBCLIENT.getPage(config_2.ENRTY_URL_4_CIREA);
			System.out.println(page.asText());
			
			while(true){
				finder f = new finder();
			    HtmlAnchor btnNext = f.getAnchorByKey(page,"[下一页]");
			    if(btnNext==null){
			    	break;
			    }
			    
			    HtmlPage pageNext = btnNext.click();//下一页
			    synchronized(pageNext){
			    	try{
			    		pageNext.wait(1000);
			    	}catch(InterruptedException e){
			    	     System.out.println(e.toString());
			    	}//end of try - catch
			    }//End of Synchronized
			    String val = pageNext.asText();//得到页面文本
			    System.out.println(val);
			    
			    
				// The clicked result becomes the page searched next, so the crawl moves forward
				// one page per pass.
				page = pageNext;
			}
			// Windows are closed once: after the last page, or in the catch when any step fails.
			WEBCLIENT.closeAllWindows();
			
			
		}catch(Exception e){
			System.out.println(e.toString());
			WEBCLIENT.closeAllWindows();
		}
	}	

}
