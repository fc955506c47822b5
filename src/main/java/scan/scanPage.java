/*
 * Extracts profile fields from a saved HTML page and turns them into an insert statement. parse
 * finds the first script block that contains the tag label and unwraps its FM.view(...) JSON. It
 * then parses the embedded html value and collects user id, tags, intro and info text from divs
 * matched by exact class name, returning them as JSON. getInsertSQL wraps that JSON as parameters
 * for an INSERT on T_SINA_WEIBO.
 */
package scan;

import cds.commons.etc;

import java.io.File;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class scanPage 
{
	
	public String parse(String path)
	{
		
		String rtn = "";
		
		String UID = "";
		String TAGS = "";
		String VIP_INFO = "";
		String VIP_TITLE = "";
		
		HashMap<String, String> MAP = new HashMap<String, String>();
		
		File input = new File(path);
		
		try
		{
			Document doc = Jsoup.parse(input, "UTF-8","");
			Elements es = doc.select("script");
			for(Element e:es)
			{
	        	String val = e.html();
	        	if(val.contains("标签"))
	        	{
	        		// strip the "FM.view(" wrapper and trailing ")" to get the JSON payload
	        		String data = val.replace("FM.view(", "");
	        		// Drops only the final character, the wrapper's closing parenthesis.
	        		data = data.substring(0, data.length()-1);

	        		HashMap<String, Object> m = cds.commons.etc.json2Map(data);
	        		for(String key:m.keySet())
	        		{
	        			if(key.equals("html"))
	        			{
	        				data = m.get(key).toString();

	        				Document weibo = Jsoup.parse(data, "", Parser.htmlParser());
	        				Elements ets = weibo.select("div");
	        				for(Element et:ets)
	        				{
	        					//V_UID
	        					if("icon_bed".equals(et.className()))
	        					{
	        						if("level".equals(et.attr("node-type")))
	        						{
	        							Element a =et.select("a").first();
	        							String href = a.attr("href");
	        							if(href.contains("="))
	        							{
	        								// Takes the text between the first and second '=',
	        								// e.g. an href ending in ?id=123 gives 123.
	        								UID = href.split("=")[1];
	        								MAP.put("V_UID", UID);
	        							}
	        						}
	        					}
	        					//V_TAGS
	        					if("pf_tags bsp".equals(et.className()))
	        					{
	        						Element ul = et.select("ul").first();
	        						TAGS = ul.text();
	        						TAGS = TAGS.replace("标签：","");
	        						TAGS = TAGS.trim();
	        						// After the label is removed, spaces become commas: tags "a b"
	        						// are stored as "a,b".
	        						TAGS = TAGS.replace(" ", ",");
	        						MAP.put("V_TAGS", TAGS);
	        					}
	        					
	        					//V_VIP_INFO
	        					if("pf_intro bsp".equals(et.className()))
	        					{
	        						VIP_INFO = et.text();
	        						MAP.put("V_VIP_INFO", VIP_INFO);
	        					}

	        					//V_VIP_TITLE
	        					if("pf_info_right".equals(et.className()))
	        					{
	        						VIP_TITLE = et.text();
	        						MAP.put("V_VIP_TITLE", VIP_TITLE);
	        					}
	        				
	        				}
	        			}
	        		}
	        		

	        		// Only the first script containing the label is processed.
	        		break;
	        	}
			}
			
			// With no fields found, or after any exception, an empty string is returned.
			if(MAP.size()>0)
			{
				rtn = cds.commons.etc.map2json(MAP);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return rtn;
	}
	
	
	public String getInsertSQL(String val)
	{
		String rtn = "";
		// Empty input gives an empty string instead of SQL.
		if(cds.commons.etc.isEmpty(val)) return rtn;
		HashMap<String,String> m  = new HashMap<String,String>();
		m.put("cmd", "INSERT");
		m.put("target", "T_SINA_WEIBO");
		m.put("paras", val);
		etc.SQLMAP sm = new etc.SQLMAP(cds.commons.etc.map2json(m));
		rtn = etc.json2InsertSQL(sm);
		
		return rtn;
	}
	
}
