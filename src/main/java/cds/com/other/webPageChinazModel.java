/*
 * Page rules for one layout. Sub-pages are found in the first element of class "pagebreak", and
 * images are counted in the first element of class "m-post-bd". Each method prints its errors
 * instead of throwing them.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebPages;
import cds.commons.etc;

import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webPageChinazModel extends vWebPages{

	@Override
	public void getSubPagesUrl(Document doc, String srcurl, String guid) {
		String pageval = "1";
		try {	
			Elements es = doc.getElementsByClass("pagebreak");
			if(es!=null && es.size()>0){
				Element e = es.get(0);
				Elements childs = e.getAllElements();
				Iterator<Element> it = childs.iterator();
				String urls = "";
				while(it.hasNext()){
					Element item = it.next();
					// Each link with numeric text gives one line: guid + number + "," + href. With
					// guid "g", text "3" and href "p3.html", the line is "g3,p3.html". A link for
					// page 1 is included when it is present.
					if("a".equals(item.tagName()) && etc.isNumeric(item.text())){
						int pages = Integer.parseInt(item.text());
						String p = guid + pages + "," + item.attr("href");
						urls += p + "\r\n";
					}
				}
				// Nothing is written when no numeric link was found.
				if(!etc.isEmpty(urls))
					config_2.getInstance().writeSubPageFile(urls);
				return;
			}
			return;
		}catch (Exception e) {
			System.out.println("[ERROR.getSubPagesUrl]" + e.toString());
		}

	}
	@Override
	public boolean haveSubPage(Document doc) {
		boolean rtn = false;
		try{			
			Elements es = doc.getElementsByClass("pagebreak");
			
			if(es!=null && es.size()>0)
				return true;			
		}catch(Exception e){
			System.out.println("[ERROR.subPages]" + e.toString());
		}
		
		return rtn;
	}
	
	@Override
	public int getImageCount(Document doc) {
		int rtn = 0;
		try{			
			Elements es = doc.getElementsByClass("m-post-bd");
			Elements img = es.get(0).getElementsByTag("img");
			if(img!=null)
			{
				rtn = img.size();
			}
			// One is subtracted from any count above one: 5 gives 4, while 1 and 0 stay as they
			// are. Without an m-post-bd element, get(0) throws and 0 is returned.
			if(rtn>1)
				rtn -=1;
		}catch(Exception e){
			System.out.println("[ERROR].getImageCount:" + e.toString());
		}
		
		return rtn;
	}	
}
