/*
 * Crawls four fixed category URLs with HtmlUnit. parseData collects hrefs from the ul lists inside
 * div elements of class c_c on the page at CURRENT_URL. getNextPage reads the last page number
 * from the pager. While PAGE_INDEX + 1 is below that number, it clicks the pager anchor for the
 * following page and returns the clicked page and its absolute URL. getPageCount and getNextObject
 * use the same pager test: the anchor's parent is an li, and the element three levels above that
 * li has class c_p_s.
 */
package cds.com.other;

import cds.com.engine.vWebUrls;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.DomNode;
import com.gargoylesoftware.htmlunit.html.DomNodeList;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class webUrlMyexception extends vWebUrls {
	@Override
	public ArrayList getEntryURLs(String block, String type, WebClient WEBCLIENT){
		ArrayList rtn = new ArrayList();
		try {
			rtn.add("http://www.myexception.cn/java-web/");
			rtn.add("http://www.myexception.cn/j2ee/");
			rtn.add("http://www.myexception.cn/j2se/");
			rtn.add("http://www.myexception.cn/j2me/");
			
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
		String rtn ="";
		try{
			HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
			DomNodeList divlist = page.getElementsByTagName("div");	
			Iterator it = divlist.iterator();
			while(it.hasNext()){
				DomElement node = (DomElement) it.next();
				String css =  node.getAttribute("class");
				// Only an exact class value of c_c matches; a div with several classes is skipped.
				if(css.equals("c_c")){
					// Only the first child element is checked. If it is not a ul element, the div
					// is skipped; text between the elements is passed over.
					DomElement dnode = node.getFirstElementChild(); //ul
					if(dnode != null && "ul".equals(dnode.getNodeName())){
						Iterator cit = dnode.getChildElements().iterator();
						while(cit.hasNext()){
							DomElement cnode = (DomElement) cit.next();	//li
							// An li without a child element ends the whole scan. The links
							// collected so far are returned.
							DomElement a = cnode.getFirstElementChild(); //a
							if("a".equals(a.getNodeName())){
								String href = a.getAttribute("href"); 
								// Hrefs are kept unchanged and separated by CRLF.
								rtn += href + "\r\n";
							}
						}
					}
				}
			}
		}catch(Exception e){
			// Any exception is printed, and the hrefs gathered before it are still returned.
			System.out.println("[parseData.ERROR]" + e.toString());
		}
		return rtn;
	}
	
	@Override
	public Object[] getNextPage(String pageindex) throws Exception {
		Object[] rtn = new Object[2];
		
		try{
			HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
			// max is 0 when the pager has no [尾页] anchor or its href cannot be parsed, so the test
			// below fails and both slots stay null.
			int max = this.getPageCount(page);
			int pagenum = PAGE_INDEX + 1;
			// With PAGE_INDEX 0 and max 5, pagenum is 1 and getNextObject looks for the anchor
			// captioned [2]. Paging stops once PAGE_INDEX + 1 reaches max.
			if(pagenum < max){
				HtmlAnchor btnNextPage = this.getNextObject(page, pagenum);
				String url = ENTRY_URL;
				if(!url.endsWith("/"))
					rtn[1] = url + "/" + btnNextPage.getAttribute("href");
				else
					rtn[1] = url + btnNextPage.getAttribute("href");
				
				rtn[0] = btnNextPage.click();
			}
		}catch(Exception e){
			System.out.println("[getNextPage.ERROR]" + e.toString());
		}
		
		return rtn;
		
	}
	
	/********************************************************************************************
	 * FUNCTION  : getPageCount 返回总页数
	 * PARAM     : page       HtmlPage
	 * RETURN    : int
	 *********************************************************************************************/
	private int getPageCount(HtmlPage page){
		int rtn=0;
		try{
			List<HtmlAnchor> anchors = page.getAnchors();
			rtn = 0;
			for(int i=0; i<anchors.size(); i++){
				HtmlAnchor a = anchors.get(i);
				if("li".equals( a.getParentNode().getNodeName() ) ){
					DomNode pd = a.getParentNode();
					pd = pd.getParentNode();
					pd = pd.getParentNode();
					// Three steps up from the li reach the element tested for class c_p_s. If the
					// tree is shorter, a null or a cast throws, and the catch returns the count
					// found so far.
					pd = pd.getParentNode();
					String css =  ((DomElement) pd).getAttribute("class");
					if(css.equals("c_p_s")){
						String caption = a.asText();
						// The last-page anchor is picked by its exact caption, [尾页].
						if("[尾页]".equals(caption)){
							String href = a.getAttribute("href");
							// The last-page href is reduced to its number, so index_12.html
							// becomes 12. Any other shape makes parseInt throw, and the earlier
							// value, 0 unless already set, is kept.
							href = href.replace("index_", "");
							href = href.replace(".html", "");
							rtn = Integer.parseInt(href);
						}
					}
				}
			}
		}catch(Exception e){
			System.out.println("[getPageCount.ERROR]" + e.toString());
		}
		return rtn;
	}
	
	/********************************************************************************************
	 * FUNCTION  : getNextObject 返回可以按的下一页对象
	 * PARAM     : page       HtmlPage
	 * PARAM     : pageno     对应的数字
	 * RETURN    : HtmlAnchor
	 *********************************************************************************************/
	private HtmlAnchor getNextObject(HtmlPage page, int pageno){
		HtmlAnchor rtn=null;
		try{
			List<HtmlAnchor> anchors = page.getAnchors();
			// The caption sought is one above pageno, written in square brackets; for example,
			// pageno 3 matches [4].
			int page_num = pageno + 1;
			for(int i=0; i<anchors.size(); i++){
				HtmlAnchor a = anchors.get(i);
				if("li".equals( a.getParentNode().getNodeName() ) ){
					DomNode pd = a.getParentNode();
					pd = pd.getParentNode();
					pd = pd.getParentNode();
					pd = pd.getParentNode();
					String css =  ((DomElement) pd).getAttribute("class");
					if(css.equals("c_p_s")){
						String caption = a.asText();
						if( ("[" + page_num + "]").equals(caption)){
							// There is no break, so when several pager anchors match, the last one
							// is kept.
							rtn = a;
						}
					}
				}
			}
		}catch(Exception e){
			System.out.println("[ERROR]" + e.toString());
		}
		return rtn;
	}
}
