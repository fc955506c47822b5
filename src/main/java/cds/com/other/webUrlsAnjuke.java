/*
 * Collects listing-page URLs for a crawler. getEntryURLs reads the entry page named by config_2
 * and takes the links under the "relative_plate_list" element, and urlEntryCategory expands each
 * link into suffixed category URLs. parseData pulls listing links from the page at CURRENT_URL
 * using a rule chosen by type, and getNextPage follows the "aNxt" anchor to the next results page.
 * parseData and getNextPage both load CURRENT_URL through the WEB_CLIENT field, so CURRENT_URL
 * must be set before either is called.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebUrls;
import cds.com.utils.finder;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.DomNodeList;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class webUrlsAnjuke extends vWebUrls{
	@Override
	public ArrayList getEntryURLs(String city,String type,final WebClient WEB_CLIENT){
		ArrayList rtn = new ArrayList();
		try{
			// WEB_CLIENT here is the parameter; parseData and getNextPage use a field of the same
			// name instead.
			HtmlPage page = WEB_CLIENT.getPage(config_2.getInstance().INPUT_ENTRYURL);
			DomElement e = page.getElementById("relative_plate_list");
			Iterator it = e.getChildElements().iterator();
			while(it.hasNext()){
				// Only the child elements of "relative_plate_list" are read, so text between
				// groups is passed over.
				DomElement n = (DomElement) it.next();
				Iterator sit = n.getChildElements().iterator();
				// the first link of each group is skipped
				int skip = 1;
				while(sit.hasNext()){
					DomElement sn = (DomElement) sit.next();
					String vals = sn.getAttribute("href");			
					// In a group whose links are A, B and C, only B and C are kept.
					if(skip==1){
						skip++;
						continue;
					}
					skip++;
					vals = etc.trimTail(vals,"/");
					rtn.add(vals);					
				}
			}
			// Replaces the bare links with their expanded forms; if an exception is thrown before
			// this line, the catch leaves rtn holding only the bare links gathered so far.
			rtn = urlEntryCategory(rtn,city,type);
		}catch (Exception e) {
			// Errors are only printed, so the caller gets whatever rtn holds, possibly an empty
			// list.
			System.out.println("[ERROR]"+e.toString());		
		}
		return rtn;
	}
	
	@Override
	public String parseData(String type){
		String rtn = "";
		try{			
			HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);			
			// Only "esf" and "zf" select a rule; any other type returns an empty string.
			if ("esf".equals(type)){			
	            List anchors = page.getAnchors();
	            for(int i = 0;i<anchors.size();i++){
	            	HtmlAnchor a = (HtmlAnchor) anchors.get(i);
	            	String css = a.getAttribute("class");
	            	// The class must equal "img_content" exactly, so an anchor with extra classes
	            	// is not taken; two matches give "h1\r\nh2\r\n".
	            	if(css.equals("img_content")){
	            		String href = a.getAttribute("href");
	            		rtn += href + "\r\n";	
	            	}	            	
	            }
			}
			
			if ("zf".equals(type)){
	            final DomNodeList es = page.getElementsByTagName("dt");		
				Iterator it = es.iterator();
				while(it.hasNext()){
					DomElement e = (DomElement) it.next();
					String c = e.getAttribute("class");
					if("dt_photo".equals(c)){
						// The first child element of the dt, so a comment or text before the link is
						// passed over.
						e = e.getFirstElementChild();
						String href = e.getAttribute("href");
						rtn += href + "\r\n";
					}
				}
				// The zf branch returns here, while esf falls through to the same value at the
				// end.
				return rtn;
			}   
		}catch(Exception e){
			System.out.println("[parseData.ERROR]"+e.toString());						
		}
		return rtn;
	}
	
	@Override
	public Object[] getNextPage(String type) throws Exception{
		// rtn[0] holds the clicked page and rtn[1] its href; both stay null when there is no next
		// anchor, and load errors propagate to the caller.
		Object[] rtn = new Object[2];
		HtmlPage page = WEB_CLIENT.getPage(CURRENT_URL);
		finder f = new finder();
		HtmlAnchor btnNext = f.getAnchorByCss(page, "aNxt");				
		if(btnNext!=null)
			rtn[1] = btnNext.getAttribute("href");
		else
			rtn[1] = null;		
		if(btnNext!=null)
			rtn[0] =(HtmlPage) btnNext.click();	
		return rtn;
	}	
	
	private ArrayList urlEntryCategory(ArrayList arr,String city,String type){
		ArrayList rtn = new ArrayList();
		// A null or empty input list gives an empty result.
		if(arr!=null && arr.size()>0){
			Iterator it = arr.iterator();
			while(it.hasNext()){
				String vals = (String) it.next();
				// Only four city and type pairs add anything, so any other pair yields an empty
				// list; base "B" with "gz" and "zf" yields the nine URLs "B-zj10/" through
				// "B-zj18/".
				if("gz".equals(city) && "zf".equals(type)){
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
				if("sh".equals(city) && "esf".equals(type)){
					// This pair joins with "/", not the "-" used for "gz".
					rtn.add(vals+"/m3/");
					rtn.add(vals+"/m4/");
					rtn.add(vals+"/m7/");
					rtn.add(vals+"/m8/");
					rtn.add(vals+"/m9/");
					rtn.add(vals+"/m10/");
					rtn.add(vals+"/m11/");
					rtn.add(vals+"/m12/");
				}
				if("hz".equals(city) && "zf".equals(type)){
					rtn.add(vals+"/zj61/");
					rtn.add(vals+"/zj62/");
					rtn.add(vals+"/zj63/");
					rtn.add(vals+"/zj64/");
					rtn.add(vals+"/zj65/");
					rtn.add(vals+"/zj66/");
					rtn.add(vals+"/zj67/");
					rtn.add(vals+"/zj68/");					
					rtn.add(vals+"/zj568/");
				}
				if("tj".equals(city) && "zf".equals(type)){
					rtn.add(vals+"/zj53/");
					rtn.add(vals+"/zj54/");
					rtn.add(vals+"/zj55/");
					rtn.add(vals+"/zj56/");
					rtn.add(vals+"/zj57/");
					rtn.add(vals+"/zj58/");
					rtn.add(vals+"/zj59/");
					rtn.add(vals+"/zj60/");		
				}
			}
		}else
			return rtn;
		return rtn;		
	}	
}
