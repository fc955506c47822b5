/*
 * Collects listing links from one site with HtmlUnit. getEntryURLs reads the link children of the
 * element with id relative_plate_list and expands each into eight suffixed URLs. run starts at one
 * URL and, while an "aNxt" anchor is found, fetches and clicks it, printing each page's text and
 * the string form of what finder returns for "t". Both methods use one WebClient, whose CSS and
 * JavaScript settings come from the constructor. CURRENT_URL keeps the last followed href so it
 * can appear in error messages.
 */
package cds.com.other;

import cds.com.utils.finder;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class getWebData4AnjukeEsf{
	final WebClient WEBCLIENT = new WebClient();
	private String CURRENT_URL = "";
	
	public getWebData4AnjukeEsf(boolean CssEnable, boolean JSEnable){
		WEBCLIENT.getOptions().setCssEnabled(CssEnable);
		WEBCLIENT.getOptions().setJavaScriptEnabled(JSEnable);
	}
	
	/**
	 * Any error, such as a missing relative_plate_list element, is printed, and the URLs gathered
	 * so far are returned; this may be none.
	 */
	public ArrayList getEntryURLs(String URL) {
		ArrayList rtn = new ArrayList();
		
		try{			
			HtmlPage page = WEBCLIENT.getPage(URL);
			DomElement e = page.getElementById("relative_plate_list");
			Iterator it = e.getChildElements().iterator();
			while(it.hasNext()){
				DomElement n = (DomElement)it.next();
				Iterator sit = n.getChildElements().iterator();
				// skip restarts for each group, so only the first child of every group is left
				// out.
				int skip=1;
				while(sit.hasNext()){
					DomElement sn = (DomElement)sit.next();
					String vals = sn.getAttribute("href");
					if(skip==1) {
						skip++;
						continue;
					}else{
						skip ++;
					}
					System.out.println("[CURRENT_URL]::" + vals);
					// Each href gives eight URLs, with suffixes a3 to a9 and then a11; for href
					// "h/" the first is "h/a3".
					rtn.add(vals + "a3");
					rtn.add(vals + "a4");
					rtn.add(vals + "a5");
					rtn.add(vals + "a6");
					rtn.add(vals + "a7");
					rtn.add(vals + "a8");
					rtn.add(vals + "a9");
					rtn.add(vals + "a11");
				}
			}
		}catch(Exception e){		
			System.out.println("[CURRENT_URL]" + this.CURRENT_URL);
			System.out.println("[ERROR]" + e.toString());
		}
	return rtn;
	}
	

	public void run(String URL) {
		try{
			
			
			HtmlPage page = WEBCLIENT.getPage(URL);
			String PageLinks = parseData(page);
			System.out.println(PageLinks);
			
			finder f = new finder();
			HtmlPage pageNext = null;
			
			while(true){
			    HtmlAnchor btnNext = f.getAnchorByCss(page,"aNxt");
	
			    // page moves on to the fetched href for the next search, while the click below
			    // uses the anchor found on the earlier page. The crawl ends when no "aNxt" anchor
			    // is found.
			    if(btnNext != null){
			    	CURRENT_URL = btnNext.getAttribute("href");
			    	page = WEBCLIENT.getPage(CURRENT_URL);
			    }
			    if(btnNext==null){
			    	btnNext = f.getAnchorByCss(page,"aNxt");
			    	if(btnNext == null){
			    		System.out.println("next page is null crawlerdata is finished!");
			    		break;
			    	}
			    }
			    
			    pageNext = btnNext.click();//下一页
			    synchronized(pageNext){
			    	try{
			    		// wait needs the page's monitor, which the synchronized block holds; here
			    		// it pauses up to one second before the text is read.
			    		pageNext.wait(1000);
			    	}catch(InterruptedException e){
			    	     System.out.println("[ERROR]" + e.toString());
			    	}//end of try - catch
			    }//End of Synchronized
			    String val = pageNext.asText();//得到页面文本
			    System.out.println(val);
			    
			    PageLinks = parseData(pageNext);
			    System.out.println(PageLinks);
			    
			    // All windows are closed after each page is parsed, before the next search.
			    WEBCLIENT.closeAllWindows(); 
			    System.gc();
			}
		}catch(Exception e){
			System.out.println("[CURRENT_URL]" + this.CURRENT_URL);
			System.out.println("[ERROR]" + e.toString());
		}
	}	
	
	/**
	 * Joins the string form of each element finder returns for "t", one element per CRLF-ended
	 * line; an empty list gives "".
	 */
	private String parseData(HtmlPage page){
		String rtn = "";
		finder f = new finder();
		List list = f.getAnchorsByCss(page,"t");
		for(int i=0;i<list.size();i++){
			rtn += list.get(i) + "\r\n";
		}
		
		f = null;
		list = null;
		
		return rtn;
	}

}
