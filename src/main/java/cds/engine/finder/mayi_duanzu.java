/*
 * Reads a saved rental listing page from disk with Jsoup, pulls listing fields into instance
 * fields, copies them into a map and turns that map into one SQL INSERT statement for t_rsinfo_sh,
 * which is printed and returned. select drives the flow: parseData fills the fields from CSS
 * selectors, the fields go into RECORD, and getSQL reads them back by literal key names, quoting
 * text with sqlText and numbers with sqlNumber. The fields and RECORD belong to the instance and
 * are shared by every call, so calls on one instance must not run at the same time. The other
 * private parsers read different page layouts and write into the same fields.
 */
package cds.engine.finder;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import net.sf.json.util.JSONUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class mayi_duanzu implements iFinder {

		/**
		 * Reused across calls; each select overwrites the same 20 keys, so the map always holds
		 * the values of the latest page.
		 */
		private HashMap RECORD=new HashMap();
		String REGION=""; // 所在区域
		String ADDR=""  ;// 小区地址
		String PRICE=""  ;// 价格
		String RENT_TYPE=""  ;// 租赁方式
		String ROOM_TYPE=""  ;// 房屋类型
		String TITLE=""  ;// 房源标题
		String THUMBNAIL=""  ;// 缩略图地址（本地）
		String IMG_PATH=""  ;// 图片地址
		String GX=""  ;// 经度（未知）
		String GY=""  ;// 纬度（未知）
		String LAT=""  ;// 百度地图纬度
		String LNG=""  ;// 百度地图经度
		String FLOOR=""  ;//所在楼层
		String FACE=""  ;//朝向 
		String FITTING=""  ;//装修
		String AREA=""  ;// 面积 
		String AGENT=""  ;// 经纪人
		String CALL_NO=""  ;// 手机号码 
		String BUILD_TYPE=""  ;// 建筑类型
		String ROOM_CONFIG=""  ;// 房屋配置
		
		@Override
		public String select(String path) throws Exception {
			// The initial value is always replaced by the result of getSQL; a read or parse
			// failure throws instead of returning it.
			String rtn="NO_DATA";
			File input = new File(path);
	        Document doc = Jsoup.parse(input, "UTF-8", "");
	        // The fields are instance state; parseData clears those it sets only when their block
	        // is found, so no value is kept from the previous page.
	        parseData(doc);
	        
			// Keys come from tabcols, while getSQL looks values up by literal names such as
			// "REGION", so the two must be the same strings for a value to reach the SQL.
			RECORD.put(cds.tools.database.tabcols.REGION, REGION);// 所在区域   
	        RECORD.put(cds.tools.database.tabcols.ADDR, ADDR); // 小区地址
	        RECORD.put(cds.tools.database.tabcols.PRICE, PRICE);// 价格					
	        RECORD.put(cds.tools.database.tabcols.RENT_TYPE, RENT_TYPE); // 租赁方式		
	        RECORD.put(cds.tools.database.tabcols.ROOM_TYPE, ROOM_TYPE);// 房屋类型 
	        RECORD.put(cds.tools.database.tabcols.TITLE, TITLE);// 房源标题			
	        RECORD.put(cds.tools.database.tabcols.THUMBNAIL, THUMBNAIL);// 缩略图地址（本地）
	        RECORD.put(cds.tools.database.tabcols.IMG_PATH, IMG_PATH);// 图片地址	
	        RECORD.put(cds.tools.database.tabcols.GX, GX)  ;// 经度（未知）		
	        RECORD.put(cds.tools.database.tabcols.GY, GY); // 纬度（未知）  			
	        RECORD.put(cds.tools.database.tabcols.LAT, LAT);// 百度地图纬度	 	
	        RECORD.put(cds.tools.database.tabcols.LNG, LNG);// 百度地图经度	
	        RECORD.put(cds.tools.database.tabcols.FLOOR, FLOOR);  //所在楼层		
	        RECORD.put(cds.tools.database.tabcols.FACE, FACE) ;//朝向 
	        RECORD.put(cds.tools.database.tabcols.FITTING, FITTING) ;//装修		 	
	        RECORD.put(cds.tools.database.tabcols.AREA, AREA); // 面积			
	        RECORD.put(cds.tools.database.tabcols.AGENT, AGENT);// 经纪人			
	        RECORD.put(cds.tools.database.tabcols.CALL_NO, CALL_NO)  ;// 手机号码			
	        RECORD.put(cds.tools.database.tabcols.BUILD_TYPE, BUILD_TYPE); // 建筑类型			
	        RECORD.put(cds.tools.database.tabcols.ROOM_CONFIG, ROOM_CONFIG) ;      //配置
	        
	        rtn=getSQL(RECORD); 
	        // The printed line ends with ";", but the returned statement does not.
	        System.out.println(rtn+";");
	        return rtn; 
		}
		
		private void parseData(Document doc){
			// These eleven fields depend on page blocks that may be missing, so they are reset
			// first; the rest are assigned unconditionally below, and FACE is never assigned here,
			// so it keeps its initial empty value.
			REGION=ADDR=PRICE=RENT_TYPE=ROOM_TYPE=TITLE=IMG_PATH=LAT=LNG=AREA=ROOM_CONFIG="";
			// region
			Element regionEl = getValByClass(doc, "ul", "breadcrumb clearfix");
			if (regionEl != null){
				Elements crumbs= regionEl.select("li");
				// The region is the third crumb, index 2; with fewer than three items it stays "".
				if (crumbs != null && crumbs.size()>2){
					REGION=crumbs.get(2).text();
				}	
			}
			// addr
			Elements homeInfo = doc.select("div.home-info p");
			if (homeInfo != null && homeInfo.size()>0){
				String addr = homeInfo.get(0).text();
				if (addr.contains("地址：")){
					// The split is on every "地址：", and parts[1] is the text between the first and
					// second occurrence. For example "地址：xx路" gives "xx路", and "地址：" alone gives "".
					String[] parts = addr.split("地址：");
					ADDR=parts.length>1 ? parts[1] : "";
				}
			}
			// price
			Elements priceEls= doc.select("p.rent-price");
			if (priceEls != null && priceEls.size()>0){
				PRICE=priceEls.get(0).text();
			}
			// rent type
			Elements rentFacilities= doc.select("ul#facility_01");
			if (rentFacilities != null && rentFacilities.size()>0){
				// select("li") collects items from every ul#facility_01 match; the second item is
				// the rent type, the first the room type and the third the area, each with its
				// label removed and then trimmed.
				RENT_TYPE=rentFacilities.select("li").size()>1 ? rentFacilities.select("li").get(1).text() : "";
				RENT_TYPE=RENT_TYPE.replace("出租类型：", "");
				RENT_TYPE=RENT_TYPE.trim();
			}
			// room type
			Elements roomFacilities= doc.select("ul#facility_01");
			// BUILD_TYPE is copied from ROOM_TYPE further down, so the room type must be parsed
			// before that copy.
			if (roomFacilities != null && roomFacilities.size()>0){
				ROOM_TYPE=roomFacilities.select("li").size()>0 ? roomFacilities.select("li").get(0).text() : "";
				ROOM_TYPE=ROOM_TYPE.replace("房屋类型：", "");
				ROOM_TYPE=ROOM_TYPE.trim();
			}
			// title
			Elements titleEls= doc.select("div.home-info h2");
			if (titleEls != null && titleEls.size()>0){
				TITLE=titleEls.get(0).text();
			}
			// img_path
			Elements picEls= doc.select("div.picbox img");
			
			if (picEls != null && picEls.size()>0){
				IMG_PATH=picEls.get(0).attr("src");
				IMG_PATH=IMG_PATH.replace("file:///", "");;
				// ---------------替换路径 START----------------------------------
				File srcFile = new File(IMG_PATH);
				// With no backslash, lastIndexOf gives -1, so the substring starts at 0 and keeps
				// the whole path.
				String name= IMG_PATH.substring(IMG_PATH.lastIndexOf("\\")+1);
				name=name.replace(".jpg", "");
				name="E:\\test\\img\\"+name;
				name=name.replace("E:\\test\\img\\", "");
				IMG_PATH=name;
				
				// ---------------替换路径 END------------------------------------
				
			}
			// Always prefixed, so image "abc" gives "Tabc" and a page without an image gives "T";
			// GX and GY are then fixed at "0", which sqlNumber writes as 0.
			THUMBNAIL="T"+IMG_PATH;
			// gx
			GX="0";
			// gy
			GY="0";
			// lat
			Elements latEls= doc.select("input#latitude");
			if (latEls != null && latEls.size()>0){
				// attr returns "" when the attribute is absent, and sqlNumber then writes NULL.
				LAT=latEls.get(0).attr("value");
			}
			// lng
			Elements lngEls= doc.select("input#longitude");
			if (lngEls != null && lngEls.size()>0){
				LNG=lngEls.get(0).attr("value");
			}
			// floor
			FLOOR="";
			// fitting
			FITTING="";
			// area
			Elements areaFacilities= doc.select("ul#facility_01");
			if (areaFacilities != null && areaFacilities.size()>0){
				AREA=areaFacilities.select("li").size()>2 ? areaFacilities.select("li").get(2).text() : "";
				AREA=AREA.replace("住宿面积：", "");
				AREA=AREA.trim();
			}
			// agent
			AGENT=""  ;
			// callno
			CALL_NO="400-733-3377" ;
			// build_type
			BUILD_TYPE=ROOM_TYPE;
			// 房屋配置
			Elements configEls= doc.select("ul#facility_02");
			if (configEls != null && configEls.size()>0){
				// text() joins the texts of all items in the list with spaces.
				ROOM_CONFIG=configEls.get(0).text();
			}
		}
		
		private void titleData(Document doc){
			Elements es= doc.getElementsByTag("h1");
			if (es.size() > 0){
				String rtn=es.get(0).text();
				TITLE=rtn;
			} 
		}
		
		/**
		 * Takes the src of the first image whose alt matches, keeps the text after the first "="
		 * up to the next "&", and splits it on commas into longitude and then latitude.
		 */
		private String mapData(Document doc){
			String rtn="";
			Elements es= doc.getElementsByAttributeValue("alt", "小区地图");
			if (es.size() > 0){
				String src= es.get(0).attributes().get("src");
				rtn=src;
				// 解析百度地图URL
				// http://api.map.baidu.com/staticimage?width=700&height=700&center=121.56576400,31.00800600&zoom=14
				// &markers=121.56576400,31.00800600&markerStyles=l,,AAE14F
				
				// 121.56576400,31.00800600
				String[] parts=src.split("=");
				parts=parts[1].split("&");
				parts=parts[0].split(",");
				// Needs at least two comma-separated parts, or parts[1] throws
				// ArrayIndexOutOfBoundsException.
				LNG=parts[0];
				LAT=parts[1];
				
			}
			return rtn;
		}
		
		/**
		 * Reads fixed child positions 0, 1 and 3 to 6 of the first ul_info element and skips
		 * position 2; the element needs at least seven children or child() throws
		 * IndexOutOfBoundsException.
		 */
		private String houseData(Document doc){
			String rtn="";
			Elements es= doc.getElementsByClass("ul_info");
			if (es.size() > 0){
				
				Element e=es.get(0);
			    PRICE=e.child(0).text();
			    PRICE=PRICE.replace("租金：", "");
				
			    ROOM_TYPE=e.child(1).text();
			    ROOM_TYPE=ROOM_TYPE.replace("房型：", "");
			    
			    
			    AREA=e.child(3).text();
			    AREA=AREA.replace("面积：", "");
			    
			    FLOOR=e.child(4).text();
			    FLOOR=FLOOR.replace("楼层：", "");
			    
			    FITTING=e.child(5).text();
			    FITTING=FITTING.replace("装修：", "");

			    
			    BUILD_TYPE=e.child(6).text();
			    BUILD_TYPE=BUILD_TYPE.replace("类型：", "");
			    
			    rtn= e.text();
			    
			}
			return rtn;
		}
		
		private void GuidData(Document doc){
			Elements es= doc.getElementsByClass("float_r");
			if (es.size() > 0){
				Element e=es.get(0);
				String srcid=e.text();
				srcid=srcid.split("：")[1];
				getGUID();

			}
			Element img=doc.getElementById("apf_id_1_big_img");
			

		}
		
		private void UnitData(Document doc){
			Elements es= doc.getElementsByClass("ulList");
			if (es.size() > 0){
				
				Element e=es.get(0);
				
				Element uname=e.child(0);
				Element uaddr=e.child(1);
				
				String uname_txt=uname.text();
				
				String uaddr_txt=uaddr.text();
				uaddr_txt=uaddr_txt.replace("地址：", "");
				uaddr_txt=uaddr_txt.replace("小区详情 >>", "");
				
				
			}
		}
		
		/**
		 * Checks every txt_c element, so when several start with a strong.f14 child, the last one
		 * sets AGENT.
		 */
		private void AgentData(Document doc){
			Elements es= doc.getElementsByClass("txt_c");
			for (int i=0;i<es.size();i++){
				Element e=es.get(i);
				if (e.children().size()>0){
					Tag tag=e.child(0).tag();
					if ("strong".equals(tag.getName()) && "f14".equals(e.child(0).className())){
						String val=e.text();
						AGENT=val;
					}
				}
			}
		}
		
		/**
		 * The first clear_box whose text starts with "配置" is used and the method returns at once;
		 * the prefix test has no colon, but the removal drops "配置：" with the full-width colon.
		 */
		private String peizhiData(Document doc){
			String rtn="";
			Elements es= doc.getElementsByClass("clear_box");
			if (es.size() > 0){
				
				Iterator iterator = es.iterator();
				while (iterator.hasNext()){
					Element e=(Element) iterator.next();
					String text=e.text();
					if (text.startsWith("配置")){
						rtn=text.replace("配置：", "");
						rtn=rtn.trim();
						ROOM_CONFIG=rtn;
						return rtn;
					}
				}
			}else{
				System.out.println("[PEI.ZHI] IS NULL");
			}
			return rtn;
		}
		
		private String callno(Document doc){
			String rtn="";
			Elements es= doc.getElementsByClass("contact_mobile");
			if (es.size() > 0){
				
				String str=es.get(0).getElementsByTag("strong").text(); 
				str=str.replace(" ", "");
				
			}else{
				System.out.println("[CALL.NO] IS NULL");
			}
			return rtn;
		}
		
		
		
		/**+----------------------------------------------------===
		 * 
		 * 获取GUID
		 * 
		 ====-----------------------------------------------------+*/
		public String getGUID(){
			String rtn="";
			UUID uuid = UUID.randomUUID();
			rtn=uuid.toString();
			rtn=rtn.toUpperCase();
			rtn= rtn.replace("-", "");
			return rtn;
		}
		
		
		/**+----------------------------------------------------===
		 * 
		 * 生成数据导出项(SQL)
		 * 
		 ====-----------------------------------------------------+*/
		public String getSQL(HashMap map){
			String rtn="";
			// RID is the 17-digit timestamp and is left unquoted; text columns are wrapped in
			// quotes after sqlText, while GX, GY, LAT and LNG are unquoted sqlNumber values.
			// Values follow the same order as the 21 listed columns.
			String template="INSERT INTO t_rsinfo_sh ( RID ,REGION ,ADDR ,PRICE ,RENT_TYPE" +
					         " ,ROOM_TYPE ,TITLE ,THUMBNAIL ,IMG_PATH ,GX ,GY ,LAT" +
					         " ,LNG ,FLOOR ,FACE ,FITTING ,AREA ,AGENT ,CALL_NO ,BUILD_TYPE" +
					         " ,ROOM_CONFIG) " +
					         "VALUES ("	+
					         getTimeStamp()+",'"+
					         sqlText(map.get("REGION"))+"'"+","+"'"+ // REGION
					         sqlText(map.get("ADDR"))  +"'"+","+"'"+ // ADDR
					         sqlText(map.get("PRICE"))+"'"+  ","    +  "'"+// PRICE
					         sqlText(map.get("RENT_TYPE"))+"'"+ // RENT_TYPE
					         ","+"'"+
					         sqlText(map.get("ROOM_TYPE"))+"'"+","+ // ROOM_TYPE
					         "'"+
					         sqlText(map.get("TITLE"))+"'"+ ","+
					         "'"+
					         sqlText(map.get("THUMBNAIL"))+"'"+ ","+ // THUMBNAIL
					         "'"+
					         sqlText(map.get("IMG_PATH"))+"'"+ ","+
							 sqlNumber(map.get("GX"))	+","+
							 sqlNumber(map.get("GY"))		+","+     
							 sqlNumber(map.get("LAT"))+","+
							 sqlNumber(map.get("LNG"))+","+			 
							 "'"+sqlText(map.get("FLOOR"))+"'"+	",'"	+ 
							 sqlText(map.get("FACE"))  +"'"+    	",'"		+
							 sqlText(map.get("FITTING"))+"'"+ ","+
							 "'"+sqlText(map.get("AREA"))+"'"	+ ","+
							 "'"+sqlText(map.get("AGENT"))+"'" +	 ","+	 
							 "'"+sqlText(map.get("CALL_NO"))+"'"+ ","+  
							 "'"+sqlText(map.get("BUILD_TYPE"))+"'"+ ","+
							 "'"+sqlText(map.get("ROOM_CONFIG"))+"'" +	 ")";		 		 		 						
			rtn=template;
			return rtn;
		}
		
		// 转义SQL字符串常量中的单引号
		private static String sqlText(Object val){
			// Doubling each quote keeps the literal closed: "O'Neil" becomes "O''Neil". A null
			// value becomes the text "null".
			return String.valueOf(val).replace("'", "''");
		}
		
		// 生成SQL数值常量，非数值时为NULL
		private static String sqlNumber(Object val){
			try {
				// "" or any non-number throws NumberFormatException and yields NULL; " 121.5 " is
				// trimmed to 121.5, and "1E+3" becomes 1000 through toPlainString.
				return new BigDecimal(String.valueOf(val).trim()).toPlainString();
			} catch (NumberFormatException e) {
				return "NULL";
			}
		}
		
		/**
		 * Each value is cast to String and trimmed, so a null or non-String value throws; values
		 * are escaped with JSONUtils.quote, while keys are only wrapped in quotes. Every entry is
		 * followed by a comma before trimTail is applied.
		 */
		public String map2json(HashMap map){
			String rtn="";
			Iterator it = map.keySet().iterator();
			while(it.hasNext()) {  
				String key=it.next().toString();
				String val=(String)map.get(key);
				val=val.trim();
				String rec="\""+key+"\""+":"+JSONUtils.quote(val);
				rtn+=rec+",";
			}
			rtn= cds.commons.etc.trimTail(rtn);
			rtn="{"+rtn+"}";
			
			
			return rtn;
		}
		
		/**+----------------------------------------------------===
		 * 
		 * 获取时间戳
		 * 
		 ====-----------------------------------------------------+*/
		public static String getTimeStamp(){
			String rtn="";
			// Always 17 digits; two calls in the same millisecond return the same value.
			String format="yyyyMMddHHmmssSSS";
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat(format);
			rtn= simpleDateFormat.format(new Date() );
			return rtn;
		}
		
		// 根据样式名称求选择器
		private Element getValByClass(Document doc,String select,String css){
			Element rtn=null;
			Elements  es= doc.select(select);
			Iterator it = es.iterator();
		    while(it.hasNext()) { 
		    	Element e = (Element) it.next();
		    	// className() is the whole class attribute, so "breadcrumb clearfix" matches only
		    	// that exact string in that order; the first match is returned, or null if there
		    	// is none.
		    	if (css.equals(e.className())){
		    		return e;
		    	}
		    }
		    return rtn;
		    
		}
}
