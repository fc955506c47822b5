/*
 * Page rules for one layout. The first element of class "pager" marks a paged article, and its
 * page count is read from a script inside it that mentions iwmsPager. URLs for pages 2 onward are
 * built from srcurl and written through writeSubPageFile.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vWebPages;
import cds.commons.etc;

import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webPageLinuxidc extends vWebPages{

	@Override
	public void getSubPagesUrl(Document doc, String srcurl, String guid) {
		String pageval = "1";
		try {	
			Elements es = doc.getElementsByClass("pager");
			if(es!=null && es.size()>0){
				Element e = es.get(0);
				Elements childs = e.getAllElements();
				Iterator<Element> it = childs.iterator();
				while(it.hasNext()){
					Element item = it.next();
					if("script".equals(item.tagName()) && item.html().contains("iwmsPager")){
						pageval = item.html();
						// The text from the first "(" up to just before the first ")" is split on
						// commas, and the second piece is taken. For "iwmsPager(a,5,b)" the pieces
						// are "(a", "5" and "b", so pageval is "5". If several scripts match, the
						// last one wins; if none match, pageval stays "1".
						pageval = pageval.substring(pageval.indexOf("("),pageval.indexOf(")"));
						String[] p = pageval.split(",");
						pageval = p[1];
					}
				}

				if(etc.isEmpty(pageval)) return ;
				
				// A second piece that is not a plain number throws here; the error is only
				// printed, and no sub-pages are written.
				int pages = Integer.parseInt(pageval);
				String urls = "";
				// Page 1 is srcurl itself, so numbering starts at 2. With srcurl ".../123.htm",
				// guid "g" and 4 pages, the first line is "g2,.../123p2.htm". A count of 1 or less
				// writes an empty string.
				for(int i=2;i<=pages;i++){
					String p = srcurl.substring(0,srcurl.lastIndexOf("."));
					p = guid + i + "," + p + "p" + i + ".htm";
					urls += p + "\r\n";
				}
				config_2.getInstance().writeSubPageFile(urls);
			}
			
		}catch (Exception e) {
			System.out.println("[ERROR.getSubPagesUrl]" + e.toString());
		}
		
	}
	@Override
	public boolean haveSubPage(Document doc) {
		boolean rtn = false;
		
		try{			
			Elements es = doc.getElementsByClass("pager");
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
			// Counts the img tags in the element with id "content", less one when the count is
			// above one. If that element is absent, the null access is caught and 0 is returned.
			Element e = doc.getElementById("content");
			Elements img = e.getElementsByTag("img");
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
