/*
 * Page rules that report no sub-pages and count images through the inherited HTMLPAGE, not the
 * jsoup doc.
 */
package cds.com.other;

import cds.com.engine.vWebPages;

import com.gargoylesoftware.htmlunit.html.DomElement;

import java.util.List;

import org.jsoup.nodes.Document;

public class webPageJavacodegeeks extends vWebPages{

	@Override
	public void getSubPagesUrl(Document doc, String srcurl, String guid) {
	}
	
	@Override
	public boolean haveSubPage(Document doc) {
		boolean rtn = false;
		
		return rtn;
	}
	
	@Override
	public int getImageCount(Document doc) {
		int rtn = 0;
		try{			
			// contains tests the whole class string, so the two names must appear in that order;
			// nothing is subtracted from this count.
			List<DomElement> ds = (List<DomElement>) HTMLPAGE.getByXPath("//*[contains(@class,'entry entry-content')]//img");
			rtn = ds.size();
		}catch(Exception e){
			System.out.println("[ERROR].getImageCount:" + e.toString());
		}
		
		return rtn;
	}	
}
