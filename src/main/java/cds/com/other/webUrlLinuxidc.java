/*
 * Crawls three fixed category URLs using HtmlUnit alone. parseData and getNextPage both load
 * CURRENT_URL through the inherited web client. parseData turns each anchor of class nLink into an
 * absolute URL. getNextPage clicks the anchor titled 后页, which getNextObject finds. Both build
 * URLs the same way: ENTRY_URL is cut at its last slash, every ".." is removed from the href, and
 * the result is appended.
 */
package cds.com.other;

import cds.com.engine.vWebUrls;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.List;

//	WEB 地址入口:http://www.linuxidc.com/Linuxit
public class webUrlLinuxidc extends vWebUrls {
	@Override
	public ArrayList<String> getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList<String> rtn = new ArrayList<String>();
		try {
			rtn.add("http://www.linuxidc.com/Linuxit");
			rtn.add("http://www.linuxidc.com/Apache");
			rtn.add("http://www.linuxidc.com/RedLinux");
			
		} catch (Exception e) {
			System.out.println("[getEntryURLs.ERROR]" + e.toString());
		}
		
		return rtn;
	}

	/********************************************************************************************
	 * FUNCTION  : parseData 分析URL
	 *********************************************************************************************/
	@Override
	public String parseData(String type) {
		String rtn="";
		try{
			HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
			List<HtmlAnchor> anchors = page.getAnchors();
			for(int i=0; i<anchors.size(); i++){
				HtmlAnchor a = anchors.get(i);
				String css = a.getAttribute("class");
				
				if("nLink".equals(css)){
					String next_url = ENTRY_URL;
					next_url = next_url.substring(0, next_url.lastIndexOf("/") ); 
					
					String href = a.getAttribute("href");
					// replace removes every occurrence of "..", not only a leading one.
					href = href.replace("..", "");
					next_url += href;
					rtn += next_url + "\r\n";
				}
			}
		}catch(Exception e){
			System.out.println("[parseData.ERROR]" + e.toString());
		}
		return rtn;
	}
	
	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		Object[] rtn = new Object[2];
		
		try{
			HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
			// When getNextObject finds no anchor, getAttribute below throws; the catch prints the
			// error and both slots stay null.
			HtmlAnchor btnNextPage = this.getNextObject(page);
			
			String url = ENTRY_URL;
			String next_url = url.substring(0, url.lastIndexOf("/") ); 
			String anchor_url = btnNextPage.getAttribute("href");
			anchor_url = anchor_url.replace("..", "");
			
			rtn[1] = next_url + anchor_url;
			// Slot 1 is set before the click, so it is already filled if click throws.
			rtn[0] = btnNextPage.click();
		}catch(Exception e){
			System.out.println("[getNextPage.ERROR]" + e.toString());
		}
		
		return rtn;
		
	}
	
	/********************************************************************************************
	 * FUNCTION  : getNextObject 返回可以按的下一页对象
	 * PARAM     : page       HtmlPage
	 * RETURN    : HtmlAnchor
	 *********************************************************************************************/
	private HtmlAnchor getNextObject(HtmlPage page){
		HtmlAnchor rtn=null;
		try{
			List<HtmlAnchor> anchors = page.getAnchors();
			for(int i=0; i<anchors.size(); i++){
				HtmlAnchor a = anchors.get(i);
				String t = a.getAttribute("title");
				
				// The first anchor whose title is exactly 后页 is returned; the result is null when
				// none matches.
				if("后页".equals(t)){
					rtn = a;
					break;
				}
			}
		}catch(Exception e){
			System.out.println("[ERROR]" + e.toString());
		}
		return rtn;
	}
}
