/*
 * Page rules that report no sub-pages and count the img tags in the first element of class
 * "Article", less one when the count is above one.
 */
package cds.com.other;

import cds.com.engine.vWebPages;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class webPageOpenlib extends vWebPages{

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
			// Without an "Article" element, get(0) throws, the error is printed and 0 is returned.
			Elements es = doc.getElementsByClass("Article");
			Elements img = es.get(0).getElementsByTag("img");
			if(img!=null)
			{
				rtn = img.size();
			}
			if(rtn>1)
				rtn -=1;
		}catch(Exception e){
			System.out.println("[ERROR].getImageCount:" + e.toString());
		}
		
		return rtn;
	}	
}
