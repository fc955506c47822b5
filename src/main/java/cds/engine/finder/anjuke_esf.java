/*
 * Turns a saved second-hand-house listing page into a flat JSON object holding unit price, estate
 * name, address, coordinates, agent phone, name, company and store, and publish time. select
 * parses the file with Jsoup as UTF-8 and calls houseData. houseData reads fixed child positions
 * in the first "A-fangyuan-parms" block and in the agent and time elements, and writes each result
 * into an instance field. select then copies those fields into RECORD under the tabcols column
 * names, and map2json serialises RECORD.
 */
package cds.engine.finder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import net.sf.json.util.JSONUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 安居客二手房解析
 * */
public class anjuke_esf implements iFinder{
	/**
	 * Raw map whose keys are tabcols column names and whose values are Strings. HashMap order is
	 * unspecified, so the order of keys in the JSON output is too.
	 */
	private HashMap RECORD = new HashMap();

	String PRICE   		= "";	//单价
	String UNAME     	= "";	//小区
	String ADDR    	 	= "";	//地址
	String LAT     	 	= "";	//纬度
	String LNG     	 	= "";	//经度
	String CALLNO   	= "";	//电话
	String AGENT_NM    	= "";	//联系人
	String AGENT_COM  	= "";	//所属公司
	String AGENT_SITE  	= "";	//经纪人门店
	String OPEN_TIME   	= "";	//发布时间
	
	/**
	 * Returns "NO_DATA" when the page has no price label. Parse errors and layout mismatches in
	 * houseData come out as exceptions, not as "NO_DATA".
	 */
	public String select(String path)throws Exception{
		String rtn = "NO_DATA";

		File input = new File(path);
		Document doc = Jsoup.parse(input, "UTF-8", "");
		String housedata = houseData(doc);
		// The page counts as a listing only if the first parameter block contains the 单价 label.
		// houseData returns before the phone, agent and time elements when it is missing.
		if(housedata.indexOf("单价")<0){
			return "NO_DATA";
		}
		RECORD.put(cds.tools.database.tabcols.PRICE,		PRICE);
		RECORD.put(cds.tools.database.tabcols.UNAME,		UNAME);
		RECORD.put(cds.tools.database.tabcols.ADDR,			ADDR);
		RECORD.put(cds.tools.database.tabcols.LAT,			LAT);
		RECORD.put(cds.tools.database.tabcols.LNG,			LNG);
		
		RECORD.put(cds.tools.database.tabcols.CALLNO,		CALLNO);
		RECORD.put(cds.tools.database.tabcols.AGENT_NM,		AGENT_NM);
		RECORD.put(cds.tools.database.tabcols.AGENT_COM,	AGENT_COM);
		RECORD.put(cds.tools.database.tabcols.AGENT_SITE,	AGENT_SITE);
		RECORD.put(cds.tools.database.tabcols.OPEN_TIME,	OPEN_TIME);
		
		rtn = map2json(RECORD);
		return rtn;
	}
	
	private String houseData(Document doc){
		String rtn = "";
		Elements es = doc.getElementsByClass("A-fangyuan-parms");
		if(es.size()>0){
			Element e = es.get(0);
			// Fixed child positions: 1 is the price, 5 the estate and 6 the address. A block with
			// fewer children throws IndexOutOfBoundsException.
			PRICE = e.child(1).text();
			PRICE = PRICE.replace("单价：","");
			String unameText = e.child(5).text();
			// Keeps only the text before the first full-width "（". For example, "小区：X （Y区）"
			// becomes "X" after the label is removed and the text trimmed.
			String[] unameParts = unameText.split("（");
			UNAME = unameParts[0];
			UNAME = UNAME.replace("小区：","");
			UNAME = UNAME.trim();
			String addrText = e.child(6).text();
			String[] addrParts = addrText.split("（");
			ADDR = addrParts[0];
			ADDR = ADDR.replace("地址：","");
			ADDR = ADDR.trim();
			// The map link sits inside the address row. Its href is cut after "saleup" and then
			// split on "&". With "...saleup#l1=31.2&l2=121.4", LAT becomes "31.2" and LNG becomes
			// "121.4". An href without "saleup" throws ArrayIndexOutOfBoundsException.
			String map = e.child(6).child(1).child(2).attr("href");
			String[] skip = map.split("saleup");
			skip = skip[1].split("&");
			LAT = skip[0];
			LAT = LAT.replace("#l1=","");
			LAT = LAT.replace("&amp","");
			
			LNG = skip[1];
			LNG = LNG.replace("#l2=","");
			LNG = LNG.replace("l2=","");
			LNG = LNG.replace("&amp","");
			
			// The whole block text is returned so that select can check it for the price label.
			rtn = e.text();
		}
		if(rtn.indexOf("单价")<0){
			return rtn;
		}
		
		Elements es_call = doc.getElementsByClass("tel");
		// The number is the second child of the first "tel" element, with spaces removed, so "12
		// 34 56" becomes "123456".
		CALLNO = es_call.get(0).child(1).text();
		CALLNO = CALLNO.replace(" ","");
		
		Element e_agentnm = doc.getElementById("broker_true_name");
		AGENT_NM = e_agentnm.text();
		
		Elements es_agent_parms = doc.getElementsByClass("agent-parms");
		// Company and store are read from nested fixed positions inside the first "agent-parms"
		// block.
		AGENT_COM = es_agent_parms.get(0).child(0).child(0).child(1).text();
		AGENT_SITE = es_agent_parms.get(0).child(0).child(1).child(1).text();
		
		Elements es_opentime = doc.getElementsByClass("right-title");
		OPEN_TIME = es_opentime.get(0).child(0).text();
		OPEN_TIME = OPEN_TIME.replace("发布","");
		return rtn;
	}
	
	/**
	 * Builds the JSON by hand. Each value is trimmed and quoted with JSONUtils.quote, but keys are
	 * inserted unescaped. A value that is not a String throws ClassCastException, and a null value
	 * throws NullPointerException. The joined text goes through trimTail before the braces are
	 * added.
	 */
	public String map2json(HashMap map){
		String rtn = "";
		Iterator it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			String val = (String)map.get(key);
			val = val.trim();
			String rec = "\""+key+"\""+":"+JSONUtils.quote(val);
			rtn += rec+",";
		}
		rtn = cds.commons.etc.trimTail(rtn);
		rtn = "{"+rtn+"}";
		return rtn;
	}
}
