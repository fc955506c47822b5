/*
 * Base for parsers that pull article fields out of one downloaded page, DOC, read from FILE, using
 * selectors stored under "namespace#ID" in the shared configuration. Subclasses implement parse,
 * and ID, DOC and FILE must be set before the getters run. Most getters catch errors, log them and
 * return an empty string (getAuthor returns a fixed default), so a bad selector gives a blank
 * field rather than stopping the parse; getTitleimg lets exceptions through. getSrcUrl and
 * getPages scan side files of "guid,..." lines to find this file's source URL and its highest
 * sub-page number.
 */
package cds.engine.com;

import cds.com.config.entity.item;
import cds.com.createhtml.utils;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.parse.article.decorate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class vParser extends vObject{
	/**
	 * Queried by every field getter but never assigned in this class, so it must be filled before
	 * any getter runs.
	 */
	protected Document DOC;
	public String ID;//name space id
	public File FILE;//the obj
	
	public abstract void parse();
	
	public void setID(String val) {ID = val;}
	
	//////////////////////////////////公共的方法//////////////////////////
	/**
	 * 获取GUID
	 * @return String
	 */
	public String getGUID() {
		String rtn = "";
		try {
			rtn = FILE.getName();
			// Keeps the name up to the first dot: "abc123.html" gives "abc123", and "a.b.html"
			// gives "a".
			String vals[] = rtn.split("\\.");
			rtn = vals[0];
		}catch(Exception e) {etc.error("[ERROR-vParser-getGUID]"+e.toString());}
		return rtn;
	}
	
	/**
	 * 获取标题
	 * @return String
	 */
	public String getTitle() {
		String rtn = "";
		try {
			ArrayList<item> es = c.getItemsBySelect("namespace#"+ID);
			String select = "";
			// The first item with id "title" supplies the selector; a missing item or a page with
			// no match ends in the catch, which leaves the title empty.
			for(item e : es) {
				if("title".equals(e.id)) {
					select = e.text;break;
				}
			}
			rtn = DOC.select(select).first().text();
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getTitle]"+e.toString()+" file::"+this.FILE.getName());
		}
		return rtn;
	}
	
	/**
	 * 获取摘要
	 * @return String
	 */
	public String getSummary() {
		String rtn = "";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#summary").first();
			etc.checkInstance(e, ID+":"+"summary");
			String query = e.text();
			if(etc.isEmpty(query)) {return rtn;}
			if(query.indexOf(",[")>0) {
				String tag = query.split(",")[0];
				String css = query.split(",")[1];
				css = css.replace("[", ""); 
				css = css.replace("]", "");
				List<Element> es = utils.getElementsByAccurateCSS(DOC, tag, css);
				if(es.size()>0) {
					rtn = es.get(0).text();
				}
			}else {
				rtn = DOC.select(query).first().text();
			}
			// The summary is capped at 60 characters, so a 75-character paragraph keeps only its
			// first 60.
			if(rtn.length()>60) rtn = rtn.substring(0,60);
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getSummary]"+e.toString());
		}
		return rtn;
	}
	
	/**
	 * 获取分类
	 * @return String
	 */
	public String getNamespace() {
		String rtn ="";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#namespace").first();
			etc.checkInstance(e, ID+":"+"namespace");
			// Returns the configured text itself, not content taken from the page; getFrom works
			// the same way.
			rtn = e.text();
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getNamespace]"+e.toString());
		}
		return rtn;
	}
	
	/*title img*/
	public String getTitleimg() throws Exception{
		String rtn = "";
			String query = c.ConfigDoc.select("namespace#"+ID+" item#istopic").first().text();
			// The istopic query picks the block whose descendant images compete to become the
			// title image.
			Elements es = DOC.select(query).first().getAllElements();
			int max = 0;
			for(Element i : es) {
				if("img".equals(i.tagName())) {
					String url = i.attr("src");
					if(!url.startsWith("file:///")) continue;
					url = url.replaceFirst("file:///", "");
					int[] vs = etc.getImgSize(url);
					// The two values from getImgSize are summed, and the image with the largest
					// sum wins; only its file name after the last c.BAR is kept.
					if((vs[0]+vs[1])>max) {
						max = vs[0]+vs[1];
						rtn = url;
						rtn = rtn.substring(rtn.lastIndexOf(c.BAR)+1);
					}
				}
			}
			// A best sum below 220 (for example 100 plus 100 gives 200), or no local image at all,
			// falls back to a random file in this site's titleimg folder.
			if(max<220) {
				String default_img_path = c.WEB_SET_OPT_PATH+c.BAR+"titleimg"+c.BAR+c.WEB_SET_ID;
				default_img_path = default_img_path.replace("file:///", "");
				ArrayList<String> fs= etc.getAllFiles(default_img_path);
				// With fewer than two files in that folder, the earlier result is kept, which may
				// be empty or a small image's name.
				if(fs.size()<2) return rtn;
				int idx = etc.getRandomInt(1, fs.size()-1);
				rtn = fs.get(idx);
				rtn = rtn.substring(rtn.lastIndexOf(c.BAR)+1);
				etc.debug("------------------>"+rtn);
			}
		return rtn;
	}
	
	/*tags*/
	public String getTags() {
		String rtn = "";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#tags").first();
			etc.checkInstance(e, ID+":"+"tags");
			String query = e.text();
			if(etc.isEmpty(query)) {return rtn;}
			Element v = DOC.select(query).first();
			if(etc.isNull(v)) {return rtn;}
			rtn = v.text();
			// Tags are decorated with the decorate attribute of item#keywords, not of a tags item.
			rtn = doDecorate("keywords", rtn);
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getTags]"+e.toString());
		}
		return rtn;
	}
	
	/*from*/
	public String getFrom() {
		String rtn = "";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#from").first();
			etc.checkInstance(e, ID+":"+"from");
			rtn = e.text();
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getFrom]"+e.toString());
		}
		return rtn;
	}
	
	/*author*/
	public String getAuthor() {
		// This default survives whenever the author item is missing or its selector fails, because
		// the catch is empty.
		String rtn = "佚名";
		try {
			ArrayList<item> es = c.getItemsBySelect("namespace#"+ID);
			String select = "";
			for(item e : es) {
				if("author".equals(e.id)) {
					select = e.text;break;
				}
			}
			rtn = DOC.select(select).first().text();
		}catch(Exception e) {
		}
		return rtn;
	}
	
	/*createtime*/
	public String getCreatetime() {
		String rtn = "";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#createdate").first();
			etc.checkInstance(e, ID+":"+"createdate");
			String query = e.text();
			if(etc.isEmpty(query)) {return rtn;}
			if(query.indexOf(",[")>0) {
				String tag = query.split(",")[0];
				String css = query.split(",")[1];
				css = css.replace("[", ""); 
				css = css.replace("]", "");
				// Takes the first accurate-CSS match; an empty result throws and lands in the
				// catch.
				rtn = utils.getElementsByAccurateCSS(DOC, tag, css).get(0).text();
			}else {
				rtn = DOC.select(query).first().text();
			}
			rtn = doDecorate("createdate", rtn);
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getCreatetime]"+e.toString());
		}
		return rtn;
	}
	
	/*keywords*/
	public String getKeyWords() {
		String rtn ="";
		try {
			Element e = c.ConfigDoc.select("namespace#"+ID+" item#keywords").first();
			etc.checkInstance(e, ID+":"+"keywords");
			String query = e.text();
			if(etc.isEmpty(query)) {return rtn;}
			Element d = DOC.select(query).first();
			if(etc.isNull(d)) {return rtn;}
			rtn = d.text();
			rtn = doDecorate("keywords", rtn);
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getKeyWords]"+e.toString());
		}
		return rtn;
	}
	/*get YYYYMMDD date*/
	public String getDate() {
		String rtn = "";
	    String format = "yyyyMMdd"; //指定输出的日期格式
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
	    // Uses today's local date as eight digits, year then month then day.
	    rtn = simpleDateFormat.format(new Date());
		return rtn;
	}
	
	/*srcurl*/
	public String getSrcUrl() {
		String rtn = "";
		String id= getGUID();
		BufferedReader reader=null;
		try{
			Element e1 = c.ConfigDoc.select("namespace#"+ID+" item#path").first();
			Element e2 = c.ConfigDoc.select("input item#page").first();
			Element e3 = c.ConfigDoc.select("input item#downfiles").first();
			// The path joins DATA_ROOT with the namespace path, the input page text and the
			// downfiles text, with no separator added.
			String path = c.DATA_ROOT+e1.text()+e2.text()+e3.text();
			reader = new BufferedReader(new FileReader(path));
			String ln = null;
			while ((ln=reader.readLine())!=null) {
				String vals[] = ln.split(",");
				// Takes the first line whose first field equals this GUID exactly; if none
				// matches, the result is "".
				if(id.equals(vals[0])) {
					rtn=vals[1];
					break;
				}
			}
			reader.close();
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getSrcUrl]"+e.toString());
		}finally {
			if(reader!=null) {
				try {reader.close();}catch(IOException e) {etc.error("[ERROR-vParser-getSrcUrl]"+e.toString());}
			}
		}
		return rtn;
	}
	

	/*从副页列表中获取当前文件的最大页号*/ 
	public String getPages() {
		String rtn = "1";
		String id= getGUID();
		BufferedReader reader=null;
		int i = 0;
		try{
			Element e1 = c.ConfigDoc.select("namespace#"+ID+" item#path").first();
			Element e2 = c.ConfigDoc.select("input item#page").first();
			Element e3 = c.ConfigDoc.select("input item#subpages").first();
			String path = c.DATA_ROOT+e1.text()+e2.text()+e3.text();
			reader = new BufferedReader(new FileReader(path));
			String ln = null;
			while (true) {
				ln=reader.readLine();
				if(ln==null) {break;}//end
				if(etc.isEmpty(ln)) {continue;}
				String vals[] = ln.split(",");
				if(vals.length<1) continue; 
				String guid = vals[0];
				// Uses the same guid+number form that getSubPagesUrl writes: for GUID "abc", the
				// lines "abc2" and "abc3" give "3". If no line matches, the result stays "1".
				if(guid.startsWith(id)) {
					String v =guid.replace(id, "");
					// If the rest of the guid is not a number (for example "abc" itself, or
					// "abcx"), parseInt throws and the catch returns "1".
					int x =Integer.parseInt(v);
					if(x>i) {
						i = x;
					}
				}
			}
			reader.close();
			if(i>0) {
				rtn = Integer.toString(i);
			}
		}catch(Exception e) {
			etc.error("[ERROR-vParser-getPages]"+e.toString());
		}finally {
			if(reader!=null) {
				try {reader.close();}catch(IOException e) {etc.error("[ERROR-vParser-getPages]"+e.toString());}
			}
		}
		return rtn;
	}
	
	//////////////////////////////////////////////////////////内部工具类////////////////////////////////////////////////////////////
	private String doDecorate(String section,String val) {
		String rtn ="";
		try {
			String key = c.getItemAttrBySelect("namespace#"+ID+" item#"+section, "decorate");
			decorate d = new decorate();
			rtn = d.action(key,val);
		}catch(Exception e) {etc.error("[ERROR-vParser-doDecorate]"+e.toString());}
		return rtn;
	}
}
