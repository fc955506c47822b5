/*
 * Turns a saved article page into a JSON record keyed by t_articles column names. select takes the
 * GUID from the file name, finds the source URL for that GUID in downfiles.log under the
 * configured input path, then parses title, author and date. parse calls getImgs, which writes one
 * line per content image through config_2.writeImgsFile and sets the first image as TITLE_IMG. The
 * record is then serialised by cds.commons.etc.map2json.
 */
package cds.engine.finder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * linux公社
 * */
public class linux_linuxidc implements iFinder{
	private HashMap<String,String> RECORD = new HashMap<String,String>();
	/**
	 * Prefixed to every image src in getImgs. The field is public, so callers can point it at
	 * another root.
	 */
	public String WEB_ROOT = "http://www.linuxidc.com/"; //根路径
	
	String GUID 			= "";	//唯一标识
	String TITLE 			= ""; 	//文章标题
	String SUMMARY			= ""; 	//摘要
	String TITLE_IMG		= ""; 	//标题图片
	String NAME_SPACE		= ""; 	//命名空间
	String FROM				= ""; 	//新闻来源
	String AUTHOR			= ""; 	//创建人(作者)
	String CREATE_TIME		= ""; 	//创建时间
	String KEYWORD			= ""; 	//关键词
	String SHOW				= "0"; 	//浏览(次数)
	String SCORE			= "0"; 	//评分
	String TAGS				= "linux"; 	//标签
	String HOMEPAGE_CODE	= 		""+cds.com.config_2.HOME_CODE_LINUX; 	//首页大分类编码
	/**
	 * Evaluated once when the object is created, so every record from one instance carries the
	 * same crawl time.
	 */
	String DATE				= cds.commons.etc.getDateTime(); 	//爬虫抓取日期
	String SRCURL			= ""; 	//源文件URL
	String PAGES			= "";
	
	public String select(String path)throws Exception{
		System.out.println("[PATH]"+path);
		String rtn = "";
		// Must run before getSrcPage, which looks up this GUID. It is the file's own name up to
		// the last dot, so "/in/ab12.html" gives "ab12".
		GUID = new File(path).getName().replaceAll("\\.[^.]*$", "");
		
		SRCURL = getSrcPage(path);
		
		File input = new File(path);
		Document doc = Jsoup.parse(input, "UTF-8", "");
		parse(doc);
		
		RECORD.put(cds.tools.database.t_articles.GUID, GUID);
		RECORD.put(cds.tools.database.t_articles.TITLE, TITLE);
		RECORD.put(cds.tools.database.t_articles.SUMMARY, SUMMARY);
		RECORD.put(cds.tools.database.t_articles.TITLE_IMG, TITLE_IMG);
		RECORD.put(cds.tools.database.t_articles.NAME_SPACE, NAME_SPACE);
		RECORD.put(cds.tools.database.t_articles.FROM, FROM);
		RECORD.put(cds.tools.database.t_articles.AUTHOR, AUTHOR);
		RECORD.put(cds.tools.database.t_articles.CREATE_TIME, CREATE_TIME);
		RECORD.put(cds.tools.database.t_articles.KEYWORD, KEYWORD);
		RECORD.put(cds.tools.database.t_articles.SHOW, SHOW);
		RECORD.put(cds.tools.database.t_articles.SCORE, SCORE);
		RECORD.put(cds.tools.database.t_articles.TAGS, TAGS);
		
		RECORD.put(cds.tools.database.t_articles.HOMEPAGE_CODE, HOMEPAGE_CODE);
		RECORD.put(cds.tools.database.t_articles.DATE, DATE);
		RECORD.put(cds.tools.database.t_articles.SRCURL, SRCURL);
		RECORD.put(cds.tools.database.t_articles.PAGES, PAGES);
		
		rtn = cds.commons.etc.map2json(RECORD);
		return rtn;
	}
	
	public void parse(Document doc){
		Elements titles = doc.getElementsByClass("aTitle");
		// Uses the first "aTitle" element. A page without one throws IndexOutOfBoundsException.
		TITLE = titles.get(0).text();
		SUMMARY = "";
		NAME_SPACE = "linux";
		FROM = "linuxidc";
		// Searches the second child of "printBody", itself included, in document order for the
		// first <tr>. That row's cell 1 holds the author and cell 0 the date.
		Element author = doc.getElementById("printBody").child(1);
		if(author!=null){
			Elements cs = author.getAllElements();
			Iterator<Element> csi = cs.iterator();
			Element fe = null;
			while(csi.hasNext()){
				Element ce = csi.next();
				String ctag = ce.tagName();
				if("tr".equals(ctag)){
					fe = ce;
					break;
				}
			}
			if(fe!=null){
				AUTHOR = fe.child(1).text();
				// Keeps the text from the last "作者：" onward, then strips the label and brackets,
				// so "来源：x 作者：[Tom]" becomes "Tom". Without that label, lastIndexOf gives -1 and
				// substring throws StringIndexOutOfBoundsException.
				AUTHOR = AUTHOR.substring(AUTHOR.lastIndexOf("作者："),AUTHOR.length());
				AUTHOR = AUTHOR.replace("作者：","");
				AUTHOR = AUTHOR.replace("[","");
				AUTHOR = AUTHOR.replace("]","");
				CREATE_TIME = fe.child(0).text();
				CREATE_TIME = CREATE_TIME.replace("日期：","");
				CREATE_TIME = CREATE_TIME.replace("[","");
				CREATE_TIME = CREATE_TIME.replace("]","");
			}
		}
		
	
		KEYWORD = "linux";
		getImgs(doc,GUID);
	}
	
	private String getSrcPage(String path){
		String rtn = "";
		// Each log line is split on commas. The first line whose first field equals GUID supplies
		// its second field. If no line matches, or reading fails, the error is printed and "" is
		// returned.
		String filepath = cds.com.config_2.getInstance().INPUT_PATH+((cds.com.config_2)cds.com.config_2.getInstance()).BAR+"downfiles.log";
		File file = new File(filepath);
		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new FileReader(file));
			String ln = null;
			while((ln=reader.readLine())!=null){
				String[] vals = ln.split(",");
				if(vals[0].equals(GUID)){
					rtn = vals[1];
					break;
				}
			}
			reader.close();
		}catch(Exception e){
			System.out.println("[ERROR.getSrcPage]"+e.toString());
		}finally{
			if(reader!=null){
				try{
					reader.close();
				}catch(Exception e){}
			}
		}
		return rtn;
	}
	
	/**
	 * Walks every descendant of "content" in document order. Images whose src ends with "logo.gif"
	 * are skipped. A leading "../../upload" is rewritten, so "../../upload/a.jpg" becomes
	 * "/upload/a.jpg" before WEB_ROOT is prefixed. The first image kept becomes TITLE_IMG.
	 */
	private void getImgs(Document doc,String ArticleGuid){
		Element e = doc.getElementById("content");
		Elements es = e.getAllElements();
		Iterator<Element> it  = es.iterator();
		boolean isFirst = true;
		while(it.hasNext()){
			Element item = it.next();
			String nm = item.tagName();
			if("img".equals(nm)){
				String oldsrcurl = item.attributes().get("src");
				if(oldsrcurl.endsWith("logo.gif")){
					continue;
				}
				if(oldsrcurl.startsWith("../../upload")){
					oldsrcurl = oldsrcurl.replaceAll("../../upload","/upload");
				}
				String url = this.WEB_ROOT+oldsrcurl;
				if(isFirst){
					TITLE_IMG = url;
					isFirst = false;
				}
				String imgGuid = cds.commons.etc.getGUID();
				// Each kept image is written as "articleGuid,imgGuid,url", with a new imgGuid for
				// each image.
				String val = ArticleGuid+","+imgGuid+","+url;
				cds.com.config_2.getInstance().writeImgsFile(val);
			}
		}
	}
}
