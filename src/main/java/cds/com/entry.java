/*
 * Starts a run from the command line: main passes an action name, a config path and an OS to
 * config_2's singleton and calls ini. It then either hands the input folder to engineControl or
 * runs the configured crawler with a filter built from the MONITOR_SUCCESS file. The test methods
 * are not called from main.
 */
package cds.com;

import cds.com.engine.vCrawler;
import cds.com.utils.JsoupUtils;

import com.gargoylesoftware.htmlunit.FailingHttpStatusCodeException;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class entry extends vObject {
	
	public static void main(String[] args){
		
		// Fewer than three arguments print usage and return before anything is configured; extra
		// arguments are ignored.
		if(args.length < 3) {
			System.out.println("[INFO] Please Input action name & config & os");
			return;
		}
		
		config_2 c = config_2.getInstance();
		c.setActionName(args[0]);
		c.setConfigPath(args[1]);
		c.setOS(args[2]);
		
		c.ini();
		
		// This cast sits outside the try, so a value that is not a vCrawler throws
		// ClassCastException uncaught, while null passes through to the check below.
		vCrawler cr = (vCrawler)c.INPUT_ENGINE_CRAWLER;
		
		try {
			// Without a crawler the parse, insert or action engine runs on the input folder.
			if(cr == null) {
				new engineControl().run(new File(c.INPUT_PATH));
				return;
			}
		    // The filter is initialized from the MONITOR_SUCCESS file before run, which is given
		    // null.
		    cr.iniFilter(new File(config_2.getInstance().MONITOR_SUCCESS));
			cr.run(null);
		} catch(Exception e){
			System.out.println("[ERROR.main]"+e.toString());
		}
    } 
    
	public void test5(){
		Document document = c.ConfigDoc;
		// Takes the first item with check="true" under root website; no match throws
		// NullPointerException at text().
		String select = c.ConfigDoc.select("root website item[check=true]").first().text();
		
		System.out.println(select);
	}
	
	public static String test4(){
		String rtn = "";
		String html = "<?xml version=\"1.0\" encoding=\"UTF-8\"><tests>"+
				"<test><id>xxx</id><status>xxx</status></test>"+
				"<java><id>123</id><status>xxx</status></java></tests></xml>";
		Document doc = Jsoup.parse(html,"",Parser.xmlParser());
		for(Element e:doc.select("java")){
			// getAllElements puts the element itself at index 0, so index 1 is its first
			// descendant: for <java><id>123</id>... this prints "id".
			System.out.println(e.getAllElements().get(1).tagName());
		}
		return rtn;
	}
	
	
	
	private static void test3(){
		
		try {
			WebClient WEB = new WebClient();
			WEB.getOptions().setCssEnabled(false);
			WEB.getOptions().setJavaScriptEnabled(false);
			
			HtmlPage page = WEB.getPage("http://examples.javacodegeeks.com/enterprise-java/spring/mvc/spring-4-rest-hello-world-example/");
			
			// XPath contains() is a substring test on the whole class value, so the two class
			// names must appear adjacent and in this order.
			List<DomElement> ds = (List<DomElement>)page.getByXPath("//*[contains(@class,'entry entry-content')]//img");

	    	System.out.println("[====]"+ds.size());
			for(DomElement d:ds){
				String v = d.asXml();
				v = d.getAttribute("src");
		    	System.out.println("[====]"+v);
			}
			
		} catch (FailingHttpStatusCodeException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	private static void test2(){
		Document doc=null;
		try {
			doc = Jsoup.connect("http://examples.javacodegeeks.com/enterprise-java/spring/mvc/spring-4-rest-hello-world-example/").get();
			JsoupUtils.findElementsByClass(doc, "entry entry-content");
			
			Elements es = doc.getAllElements();
			
			for(Element e:es){
				if(("img").equals(e.tagName())){
					// absUrl resolves src against the base URI set by connect and gives "" when it
					// cannot form an absolute URL.
					String v = e.absUrl("src");
					
					System.out.println(v);
				}
			}
			
			System.out.println("finish");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void test1(){
		try {
			Document doc = Jsoup.parse(new File("f:\\test111.html"),"UTF-8", "");
			Elements es = doc.getElementsByClass("pagebreak");
			
			for(Element e:es){
				if(("div").equals(e.tagName())){
					e.attr("class");
					System.out.println("[====>]"+e.html());
				}
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
		
	/**
	 * Same sequence as main with fixed arguments, always taking the crawler branch.
	 */
	private static void test(){

		String action = "down-page";
		String configfile = "F:\\09_getData\\srcfox\\java\\javacodegeeks\\entry1\\config.xml";
		
		config_2 c = config_2.getInstance();
		
		c.setActionName(action);
		c.setConfigPath(configfile);
		c.setOS("win");
		
		c.ini();
		
		vCrawler cr = (vCrawler)c.INPUT_ENGINE_CRAWLER;
		
		try {
		    cr.iniFilter(new File(config_2.getInstance().MONITOR_SUCCESS));
			cr.run(null);
		} catch(Exception e){
			System.out.println("[ERROR.main]"+e.toString());
		}
			
	}
	
}
