/*
 * Turns a saved rental listing page into a JSON object of twenty fields. select reads the title,
 * then calls houseData; only when that text contains the rent label "租金" do the other extractors
 * run. Each extractor writes its own instance fields. Most of them leave a field at its default
 * ("" or "中介") when their element is missing, while houseData and GuidData throw on layouts that
 * differ from the expected shape. The fields are then copied into RECORD under tabcols names and
 * serialised by map2json.
 */
package cds.engine.finder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import net.sf.json.util.JSONUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

/**
 * 安居客租房解析
 * */
public class anjuke_zf implements iFinder{
	/**
	 * Values are Strings keyed by tabcols column names. The output key order follows HashMap
	 * iteration order, which is unspecified.
	 */
	private HashMap RECORD = new HashMap();
	String TITLE 		= ""; //标题
	String ROOM_TYPE 	= ""; //房型
	String PRICE 		= ""; //租金
	/**
	 * This field is never reassigned in this class, so every record reports "中介".
	 */
	String SRC_TYPE 	= "中介"; //来源(个人出租 中介)
	String FLOOR 		= ""; //楼层
	String FACE 		= ""; //朝向
	String FITTING 		= ""; //装修
	String AREA 		= ""; //面积
	String AGENT 		= ""; //联系人
	String CALL_NO 		= ""; //电话
	String MAIL 		= ""; //邮箱
	String BUILD_TYPE 	= ""; //建筑类型
	String ROOM_CONFIG 	= ""; //房屋配置
	String UNAME 		= ""; //小区
	String ADDR 		= ""; //地址
	String LAT 			= ""; //纬度
	String LNG 			= ""; //经度
	String IMGID 		= ""; //绑定ID
	String SRC_ID 		= ""; //源文章ID
	String IMG_URL 		= ""; //原文件地址
	
	public String select(String path)throws Exception{
		String rtn = "NO_DATA";

		File input = new File(path);
		Document doc = Jsoup.parse(input, "UTF-8", "");
		titleData(doc);
		String housedata = houseData(doc);
		// houseData returns "" when no "ul_info" block exists, so such pages also give "NO_DATA".
		if(housedata.indexOf("租金")<0){
			return "NO_DATA";
		}
		peizhiData(doc);
		callno(doc);
		mapData(doc);
		AgentData(doc);
		UnitData(doc);
		GuidData(doc);
		
		RECORD.put(cds.tools.database.tabcols.TITLE,			TITLE);
		RECORD.put(cds.tools.database.tabcols.ROOM_TYPE,		ROOM_TYPE);
		RECORD.put(cds.tools.database.tabcols.PRICE,			PRICE);
		RECORD.put(cds.tools.database.tabcols.SRC_TYPE,			SRC_TYPE);
		RECORD.put(cds.tools.database.tabcols.FLOOR,			FLOOR);
		RECORD.put(cds.tools.database.tabcols.FACE,				FACE);
		RECORD.put(cds.tools.database.tabcols.FITTING,			FITTING);
		RECORD.put(cds.tools.database.tabcols.AREA,				AREA);
		RECORD.put(cds.tools.database.tabcols.AGENT,			AGENT);
		RECORD.put(cds.tools.database.tabcols.CALL_NO,			CALL_NO);
		RECORD.put(cds.tools.database.tabcols.MAIL,				MAIL);
		RECORD.put(cds.tools.database.tabcols.BUILD_TYPE,		BUILD_TYPE);
		RECORD.put(cds.tools.database.tabcols.ROOM_CONFIG,		ROOM_CONFIG);
		RECORD.put(cds.tools.database.tabcols.UNAME,			UNAME);
		RECORD.put(cds.tools.database.tabcols.ADDR,				ADDR);
		RECORD.put(cds.tools.database.tabcols.LAT,				LAT);
		RECORD.put(cds.tools.database.tabcols.LNG,				LNG);
		RECORD.put(cds.tools.database.tabcols.IMGID,			IMGID);
		RECORD.put(cds.tools.database.tabcols.SRC_ID,			SRC_ID);
		RECORD.put(cds.tools.database.tabcols.IMG_URL,			IMG_URL);
		
		rtn = map2json(RECORD);
		return rtn;
	}
	
	private void titleData(Document doc){
		Elements es = doc.getElementsByTag("h1");
		if(es.size()>0){
			String rtn = es.get(0).text();
			TITLE = rtn;
		}		
	}
	
	/**
	 * 获取地图数据
	 * */
	private String mapData(Document doc){
		String rtn = "";
		// Coordinates come from the src of the image whose alt is "小区地图": the text after the first
		// "=" and before the next "&", split on a comma, longitude first. With
		// "m?c=121.4,31.2&z=15", LNG is "121.4" and LAT is "31.2". The returned src is not used by
		// select.
		Elements es = doc.getElementsByAttributeValue("alt","小区地图");
		if(es.size()>0){
			String str = es.get(0).attributes().get("src");
			rtn = str;
			String[] skip = str.split("=");
			skip = skip[1].split("&");
			skip = skip[0].split(",");
			LNG = skip[0];
			LAT = skip[1];
		}
		return rtn;
	}
	
	private String houseData(Document doc){
		String rtn = "";
		// Reads seven children at fixed positions 0 to 6 and strips each Chinese label prefix. A
		// list with fewer children throws IndexOutOfBoundsException.
		Elements es = doc.getElementsByClass("ul_info");
		if(es.size()>0){
			Element e = es.get(0);
			PRICE = e.child(0).text();
			PRICE = PRICE.replace("租金：","");
			ROOM_TYPE = e.child(1).text();
			ROOM_TYPE = ROOM_TYPE.replace("房型：","");
			FACE = e.child(2).text();
			FACE = FACE.replace("朝向：","");
			AREA = e.child(3).text();
			AREA = AREA.replace("面积：","");
			FLOOR = e.child(4).text();
			FLOOR = FLOOR.replace("楼层：","");
			FITTING = e.child(5).text();
			FITTING = FITTING.replace("装修：","");
			BUILD_TYPE = e.child(6).text();
			BUILD_TYPE = BUILD_TYPE.replace("类型：","");
			rtn = e.text();
		}
		return rtn;
	}
	
	private void GuidData(Document doc){
		Elements es = doc.getElementsByClass("float_r");
		if(es.size()>0){
			Element e = es.get(0);
			String srcid = e.text();
			// The source ID is the text after the first full-width colon, so "编号：123" gives "123".
			// Text without that colon throws ArrayIndexOutOfBoundsException.
			srcid = srcid.split("：")[1];
			// A new random ID is generated on every call, so parsing the same page twice gives
			// different IMGID values.
			String guid = getGUID();
			IMGID = guid;
			SRC_ID = srcid;
		}
		// The image URL is read independently of the "float_r" block, so IMG_URL can be set while
		// IMGID and SRC_ID stay empty.
		Element e = doc.getElementById("apf_id_1_big_img");
		if(e!=null){
			IMG_URL = e.attr("src");
		}
	}
	
	private void UnitData(Document doc){
		Elements es = doc.getElementsByClass("ulList");
		if(es.size()>0){
			Element e = es.get(0);
			// Child 0 gives the estate name as it stands. Child 1 gives the address with its label
			// and the "小区详情 >>" link text removed. Trimming happens later in map2json.
			Element uname = e.child(0);
			Element uaddr = e.child(1);
			
			String uname_txt = uname.text();
			String uaddr_txt = uaddr.text();
			uaddr_txt = uaddr_txt.replace("地址：","");
			uaddr_txt = uaddr_txt.replace("小区详情 >>","");
			UNAME = uname_txt;
			ADDR = uaddr_txt;
		}
	}
	
	/**
	 * Scans every "txt_c" element. Only one whose first child is a <strong> with class attribute
	 * exactly "f14" counts, and its whole text becomes AGENT. When several match, the last one
	 * wins.
	 */
	private void AgentData(Document doc){
		Elements es = doc.getElementsByClass("txt_c");
		for(int i=0;i<es.size();i++){
			Element e = es.get(i);
			if(e.children().size()>0){
				Tag t = e.child(0).tag();
				String tagnm = t.getName();
				if("strong".equals(tagnm)){
					String classnm = e.child(0).className();
					if("f14".equals(classnm)){
						String val = e.text();
						AGENT = val;
					}
				}
			}
		}
	}
	
	/**
	 * 房屋配置
	 * */
	private String peizhiData(Document doc){
		// Takes the first "clear_box" whose text starts with "配置" and stops there. If boxes exist
		// but none match, ROOM_CONFIG keeps its previous value and nothing is printed.
		String rtn = "";
		Elements es = doc.getElementsByClass("clear_box");
		if(es.size()>0){
			Iterator it = es.iterator();
			while(it.hasNext()){
				Element e = (Element)it.next();
				String t = e.text();
				if(t.startsWith("配置")){
					rtn = t.replace("配置：","");
					rtn = rtn.trim();
					ROOM_CONFIG = rtn;
					break;
				}
			}
		}else{
			System.out.println("[PEI.ZHI] IS NULL");
		}
		return rtn;
	}
	
	/**
	 * 获取电话
	 * */
	private String callno(Document doc){
		String rtn = "";
		Elements es = doc.getElementsByClass("contact_mobile");
		if(es.size()>0){
			// Elements.text joins the text of every <strong> inside the first "contact_mobile"
			// block with spaces. Removing spaces then merges them into one string. The method
			// always returns "".
			String str = es.get(0).getElementsByTag("strong").text();
			str = str.replace(" ","");
			CALL_NO = str;
		}else{
			System.out.println("[CALL.NO] IS NULL");
		}
		return rtn;
	}

	/**
	 * 生成uuid
	 * */
	public String getGUID(){
		String rtn = "";
		UUID uuid = UUID.randomUUID();
		rtn = uuid.toString();
		rtn = rtn.toUpperCase();
		rtn = rtn.replace("-","");
		return rtn;
	}
	
	/**
	 * Same hand-built serialisation as the second-hand parser: values are trimmed and quoted, keys
	 * are not escaped, and a non-String or null value throws.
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
