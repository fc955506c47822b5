/*
 * Holds the site generator's settings as one shared instance. Callers set the action name, config
 * path and OS, then call ini, which downloads the config XML through downXml and parses it into
 * ConfigDoc, opens a database connection, loads three page templates from the config's folder and
 * reads the output paths. The lookup methods then run CSS selectors against ConfigDoc and return
 * "" or an empty list when nothing matches, while ini throws when a required element is missing.
 */
package cds.com.config;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.com.db.mysql;
import cds.commons.etc;
import cds.commons.vConfig;
import cds.engine.parse.article.articleParser;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class config extends vConfig {
	public boolean isHomePage = false;
	public String CONFIG_FILE;
	
	public Document TML_MAINPAGE_FILE;
	public Document TML_TOPIC_FILE;
	public Document TML_LIST_FILE;
	
	public String ERRORS_PATH;
	public String DATA_ROOT;

	public int TOPIC_CNT_PERPAGE;
	
	public String SYS_NAME;
	/**
	 * Path separator; setOS replaces this default, giving a backslash only for exactly "win" and a
	 * slash for any other value, including "Win" or null.
	 */
	public String BAR = "\\";
	
	public articleParser ARTICLE_PARSER;
	
	public int PAGE_INDEX = 1;
	public int PAGE_COUNT = 1;
	public String NAMESPACE_ID = "";
	public String NAMESPACE_CODE = "";
	public String LIST_GENERATE_GUID = "";
	public String ACTION_NAME;
	public List<String> GUID_LIST;
	public List<String> UPDATE_LIST_SQLS = new ArrayList<String>();
	
	public Connection CONN;
	
	public String PAGE_PATH = "";
	public String LIST_PATH = "";
	public String HOMEPAGE_PATH = "";
	
	private static config instance = null;
	
	public static config getInstance() {
		
		if (instance == null) {
			instance = new config();
		}
		return instance;
	}
	
	@Override
	public void setOS(String val){
		SYS_NAME = val;
		if(("win").equals(val)) BAR = "\\";
		else BAR = "/";
	}
	
	@Override
	public void setActionName(String val){
		ACTION_NAME = val;
	}
	
	@Override
	public void setConfigPath(String val){
		CONFIG_FILE = val;
	}
	
	/**
	 * Needs CONFIG_FILE set first. The folder keeps everything up to the last slash, so
	 * "cfg/site/config.xml" gives "cfg/site/"; with no slash, lastIndexOf gives -1, the folder is
	 * empty and templates are fetched by bare name.
	 */
	public void ini() throws Exception{
		
		try {
			
			downXml ds = new downXml();
			// The templates stand in the same folder as the config.
			String folder = CONFIG_FILE.substring(0, CONFIG_FILE.lastIndexOf("/") + 1);
			// The result is not checked: a failed read leaves SRC_TXT as "", so the selects below
			// match nothing and ini stops when text() is called on a null element.
			ds.action(CONFIG_FILE);
			ConfigDoc = Jsoup.parse(ds.SRC_TXT,"",Parser.xmlParser());
			
			mysql m = new mysql();
			CONN = m.getConn();
			
			ROOT_PATH = ConfigDoc.select("root rootpath").first().text();
			DATA_ROOT = ConfigDoc.select("root dataRoot").first().text();

			// SRC_TXT is shared across downloads and a failed action keeps the previous text, so a
			// template that is not read ends ini instead of being parsed from it.
			if(!ds.action(folder + "tml.mainpage.html")) throw new Exception("[ERROR-config-ini]template not read: " + folder + "tml.mainpage.html");
			TML_MAINPAGE_FILE = Jsoup.parse(ds.SRC_TXT,"",Parser.htmlParser());
			
			if(!ds.action(folder + "tml.topic.html")) throw new Exception("[ERROR-config-ini]template not read: " + folder + "tml.topic.html");
			TML_TOPIC_FILE = Jsoup.parse(ds.SRC_TXT,"",Parser.htmlParser());
			
			if(!ds.action(folder + "tml.list.html")) throw new Exception("[ERROR-config-ini]template not read: " + folder + "tml.list.html");
			TML_LIST_FILE = Jsoup.parse(ds.SRC_TXT,"",Parser.htmlParser());
			// All three templates are read before the windows are closed, since one client serves
			// each download.
			ds.WEB.closeAllWindows();
			
			// Integer.parseInt turns "20" into 20 and throws on non-numeric text, which ends ini.
			TOPIC_CNT_PERPAGE = Integer.parseInt(ConfigDoc.select("input item#topic_cnt_perpage").first().text());
			
			// Plain concatenation with no separator added: ROOT_PATH "/data/" and pagePath
			// "pages/" give "/data/pages/".
			ERRORS_PATH = ROOT_PATH+ConfigDoc.select("root output item#pagePath").first().text();
			
			// The three output paths keep the raw config text, without the ROOT_PATH prefix that
			// ERRORS_PATH gets, and each goes through etc.checkPath right after it is read.
			PAGE_PATH = ConfigDoc.select("root output item#pagePath").first().text();
			etc.checkPath(PAGE_PATH);
			LIST_PATH = ConfigDoc.select("root output item#listPath").first().text();
			etc.checkPath(LIST_PATH);
			HOMEPAGE_PATH = ConfigDoc.select("root output item#hpPath").first().text();
			etc.checkPath(HOMEPAGE_PATH);
			
			
			WEB_SET_OPT_PATH = "/opt/";
			etc.debug("ini config finish");
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	public config() {
	}
	
	
	/**
	 * getItemValByID, writeFile and checkFile ignore their arguments and return empty values.
	 */
	public String getItemValByID(String id){
		String rtn = "";
		return rtn;
	}
	
	/**
	 * Reads the same element as ini's DATA_ROOT, but trimmed, and gives "" instead of throwing
	 * when it is missing.
	 */
	public String getDataRoot(){
		String rtn = getItemValBySelect("root dataRoot");
		return rtn;
	}

	public String getDBURL(){
		String rtn = getItemValBySelect("root dburl");
		return rtn;
	}
	
	/**
	 * The engines of an action, in config order: action#id engine.
	 */
	public ArrayList<engine> getEngines(String id){
		// The id is pasted into the selector, so an id containing a space or dot changes what is
		// matched. Missing attributes come back as "", and no match gives an empty list.
		ArrayList<engine> rtn = new ArrayList<engine>();
		for(Element e : ConfigDoc.select("action#"+id+" engine")){
			engine eg = new engine();
			eg.id = e.attr("id");
			eg.originselect = e.attr("originselect");
			eg.delselect = e.attr("delselect");
			eg.cref = e.attr("cref");
			eg.text = e.text();
			rtn.add(eg);
		}
		return rtn;
	}
	
	/**
	 * The children of the first element with the tag.
	 */
	public ArrayList<item> getItemsByTag(String tagname){
		Element e = ConfigDoc.getElementsByTag(tagname).first();
		ArrayList<item> rtn = e == null ? new ArrayList<item>() : toItems(e.children());
		return rtn;
	}
	
	/**
	 * The first match and all of its descendants.
	 */
	public ArrayList<item> getItemsBySelect(String select){
		// getAllElements includes the match itself, so <menu><a/><b><c/></b></menu> yields four
		// items: menu, a, b, c.
		ArrayList<item> rtn = toItems(getElementsBySelect(select));
		return rtn;
	}
	
	/**
	 * The direct children of the first match.
	 */
	public ArrayList<item> getChildItemsBySelect(String select){
		// For the same menu example this yields only a and b.
		Element e = ConfigDoc.select(select).first();
		ArrayList<item> rtn = e == null ? new ArrayList<item>() : toItems(e.children());
		return rtn;
	}
	
	public List<Element> getElementsBySelect(String select){
		Element e = ConfigDoc.select(select).first();
		List<Element> rtn = e == null ? new ArrayList<Element>() : e.getAllElements();
		return rtn;
	}
	
	public String getItemValBySelect(String select){
		Element e = ConfigDoc.select(select).first();
		// A missing element and an element with blank text both give "".
		String rtn = e == null ? "" : e.text().trim();
		return rtn;
	}
	
	public String getItemAttrBySelect(String select,String key){
		Element e = ConfigDoc.select(select).first();
		String rtn = e == null ? "" : e.attr(key);
		return rtn;
	}

	private ArrayList<item> toItems(List<Element> es){
		ArrayList<item> rtn = new ArrayList<item>();
		for(Element e : es){
			item it = new item();
			it.type = e.attr("type");
			it.href = e.attr("href");
			it.target = e.attr("target");
			it.alt = e.attr("alt");
			it.src = e.attr("src");
			it.text = e.text();
			it.id = e.attr("id");
			rtn.add(it);
		}
		return rtn;
	}

	public void writeFile(String val,String select){
		
	}

	public void checkFile(String val){
		
	}
}
