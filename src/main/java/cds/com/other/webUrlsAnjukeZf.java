/*
 * Crawls listing links for a fixed set of category URLs and writes them to one log file per URL.
 * run gets the entry URLs and passes each to getUrls, which saves the links on the first page,
 * then follows each "aNxt" link until none remains, saving each further page's links to the same
 * file. parseData extracts the links from one page. All pages load through one WEBCLIENT with CSS
 * and JavaScript off, and CURRENT_URL and FANGYUAN_COUNT carry state across getUrls calls.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vCrawler;
import cds.com.utils.finder;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.DomNodeList;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;

public class webUrlsAnjukeZf extends vCrawler{
	final WebClient WEBCLIENT = new WebClient();
	/**
	 * Holds the href of the latest next link; it is used to reload that page and appears in
	 * failure messages.
	 */
	private String CURRENT_URL = "";	
	/**
	 * Counts next pages followed over the whole run; it is never reset between URLs.
	 */
	private int FANGYUAN_COUNT = 0;
	
	public webUrlsAnjukeZf(){
		WEBCLIENT.getOptions().setCssEnabled(false);
		WEBCLIENT.getOptions().setJavaScriptEnabled(false);
	}
	
	@Override
	public void run(File entry) throws Exception{
		ArrayList list = getEntryURLs();
		Iterator it = list.iterator();
		// i names each URL's log file and also advances for filtered URLs, so file 3 belongs to
		// the third URL in the list.
		int i = 1;
		try{
			while(it.hasNext()){
				String url = (String) it.next();
				System.out.println("[This URL::]"+url);	
				// When FILTER_BREAKPOINT is "on", URLs for which isFilter returns true are skipped
				// but still recorded as successes below; a URL whose crawl failed is not.
				boolean done = true;
				if("on".equals(config_2.getInstance().FILTER_BREAKPOINT)){
					if(!isFilter(url)) done = getUrls(url,i);
				}else{
					done = getUrls(url,i);
				}
				i++;				
				if(done) config_2.getInstance().writeSuccess(url);			
			}
		}catch (Exception e) {
			System.out.println("[ERROR.run]"+e.toString());
			config_2.getInstance().writeFailed(e.toString());
			throw new Exception("[ERROR.run]"+e.toString());						
		}		
	}
	
	private ArrayList getEntryURLs(){
		ArrayList rtn = new ArrayList();		
		try{
			HtmlPage page = WEBCLIENT.getPage(config_2.getInstance().INPUT_ENTRYURL);
			DomElement e = page.getElementById("relative_plate_list");
			Iterator it = e.getChildElements().iterator();
			while(it.hasNext()){
				DomElement n = (DomElement) it.next();
				Iterator sit = n.getChildElements().iterator();
				// the first link of each group is skipped
				int skip = 1;
				while(sit.hasNext()){
					DomElement sn = (DomElement) sit.next();
					String vals = sn.getAttribute("href");					
					if(skip==1){
						skip++;
						continue;
					}
					skip++;
					vals = etc.trimTail(vals,"/");
					// Every kept link gets nine URLs "-zj10/" through "-zj18/", with no city or
					// type check.
					rtn.add(vals+"-zj10/");
					rtn.add(vals+"-zj11/");
					rtn.add(vals+"-zj12/");
					rtn.add(vals+"-zj13/");
					rtn.add(vals+"-zj14/");
					rtn.add(vals+"-zj15/");
					rtn.add(vals+"-zj16/");
					rtn.add(vals+"-zj17/");
					rtn.add(vals+"-zj18/");	
				}
			}		
		}catch (Exception e) {
			// An error ends the scan, and the URLs collected so far are still returned.
			System.out.println("[CURRENT_URL]"+CURRENT_URL);
			System.out.println("[ERROR]"+e.toString());			
		}
		return rtn;
	}	
	
	private boolean getUrls(String URL,int idx){
		boolean rtn = false;
		BufferedWriter bw_data = null;
		try {
			// The file is opened in append mode, so a rerun with the same idx adds to the earlier
			// log.
			FileWriter fw_data = new FileWriter(config_2.getInstance().OUTPUT_PATH+config_2.getInstance().BAR+idx+".log",true);
			bw_data = new BufferedWriter(fw_data);
			
			HtmlPage page = WEBCLIENT.getPage(URL);
			
			String PageLinks = parseData(page);
			config_2.getInstance().writeData(PageLinks,bw_data);
			System.out.println(PageLinks);		
			
			finder f = new finder();	
			HtmlAnchor btnNext = null;
			HtmlPage pageNext = null;			
			// Each round clicks the next link, saves that page's links, then reloads it from
			// CURRENT_URL so the next search for "aNxt" runs on a fresh page.
			while ((btnNext = f.getAnchorByCss(page, "aNxt")) != null){									
				CURRENT_URL = btnNext.getAttribute("href");
								
				pageNext = btnNext.click();
				
				// wait needs the monitor held; it pauses up to 2000 ms, and an interrupt is logged
				// without stopping the crawl.
				synchronized (pageNext){
					try{
						pageNext.wait(2000);
					}catch (InterruptedException e){
						System.out.println("[ERROR]"+e.toString());
						config_2.getInstance().writeFailed("[ERROR].synchronized."+e.toString());						
					}					
				}
								
				String val = pageNext.asText();						
				System.out.println(val);
				FANGYUAN_COUNT++;
				System.out.println("================="+FANGYUAN_COUNT+"====================\r\n");
				
				PageLinks = parseData(pageNext);
				System.out.println(PageLinks);
				config_2.getInstance().writeData(PageLinks,bw_data);							
				// Releases the clicked page's windows before getPage opens a new one.
				WEBCLIENT.closeAllWindows();
				System.gc();				
				page = WEBCLIENT.getPage(CURRENT_URL);
				
			}					
			System.out.println("next page is null crawlerdata is finished!");			
			bw_data.close();
			fw_data.close();			
			// true only when the whole chain of pages was read; any exception leaves false and
			// logs the CURRENT_URL reached, so run does not record the URL as a success.
			rtn = true;
		}catch (Exception e) {
			System.out.println("[ERROR]"+e.toString());	
			config_2.getInstance().writeFailed("[ERROR]"+e.toString()+"  "+"[CURRENT_URL]"+CURRENT_URL);
		}finally {
			IOUtils.closeQuietly(bw_data);
		}
		return rtn;
	}	
	
	private String parseData(HtmlPage page){
		String rtn = "";
		final DomNodeList es = page.getElementsByTagName("dt");		
		Iterator it = es.iterator();
		while(it.hasNext()){
			DomElement e = (DomElement) it.next();
			String c = e.getAttribute("class");
			if("dt_photo".equals(c)){
				// A "dt_photo" dt with no child element makes this null and the next line throws,
				// which getUrls reports as a failed URL.
				e = e.getFirstElementChild();
				String href = e.getAttribute("href");
				rtn += href + "\r\n";
			}
		}
		return rtn;
	}
	
}
