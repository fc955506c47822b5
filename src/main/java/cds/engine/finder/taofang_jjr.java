/*
 * Parses a saved agent profile page, rejects error pages and pages outside the configured city,
 * and otherwise returns the text of its first profiletiny element.
 */
package cds.engine.finder;

import java.io.File;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class taofang_jjr implements iFinder{
	public String select(String path){
		String rtn="NO_DATA";
		try {
			File input = new File(path);
	        Document doc = Jsoup.parse(input, "UTF-8", "");
	        
	        // The filters run in order and the first rejection returns "", which differs from
	        // "NO_DATA" for a page that passes but has no profiletiny element, or a file that
	        // fails to read.
	        if (filter1(doc)) return "";
	        if (filter2(doc)) return "";
	        if (filter3(doc)) return "";
	        
	        Elements es= doc.getElementsByClass("profiletiny");
	        if (es.size() > 0){
	        	String str=es.get(0).text();
	        	rtn=str;
	        }   
		} catch (IOException e) {
			System.out.println("[ERROR]"+e.toString()); 
			
		}
		
		return rtn;
	}
	
	public boolean filter1(Document doc){
		boolean rtn=false;
		Elements es= doc.getElementsByTag("title");
        if (es.size() > 0){
        	String str=es.get(0).text();
        	if (str.indexOf("404")>-1) {
        		rtn=true;
        	} 
        }
        return rtn;
	}
	
	public boolean filter2(Document doc){
		boolean rtn=false;
		Elements es= doc.getElementsByTag("h3");
        if (es.size() > 0){
        	String str=es.get(0).text();
        	if (str.indexOf("出错了")>-1) {
        		rtn=true;
        	} 
        }
        return rtn;
	}
	
	public boolean filter3(Document doc){
		boolean rtn=false;
		Element es= doc.getElementById("crumbs");
		if (es == null) return true;
        if (es != null){
        	String loc=es.text();
        	String city="";
        	if ("sh".equals(cds.com.config_2.getInstance().INPUT_CITY)) city="上海";
        	if ("bj".equals(cds.com.config_2.getInstance().INPUT_CITY)) city="北京";
        	if ("gz".equals(cds.com.config_2.getInstance().INPUT_CITY)) city="广州";
        	if ("sz".equals(cds.com.config_2.getInstance().INPUT_CITY)) city="深圳";
        	
        	// An INPUT_CITY outside the four codes leaves city "", and indexOf("") is 0, so every
        	// page with crumbs passes.
        	if (loc.indexOf(city)<0) return true;
        } 
        return rtn;
	}
}
