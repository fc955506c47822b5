/*
 * Generates one output page per article source file. For each namespace under the article app in
 * the configuration, it scans a data directory for .html files and parses each file into an
 * articleParser. It then runs the configured convertArticle engines over a fresh copy of the topic
 * template and saves the result. ARTICLE_PARSER is assigned before the engines are created,
 * because topic reads it in its constructor and head and topichead read it while generating. Any
 * exception is logged and rethrown, which ends the whole run.
 */
package cds.engine.create.article;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.com.vCreator;
import cds.engine.parse.article.articleParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class articlesCreateEntry extends vObject{

	public void excute() throws Exception{
		try{
			c.isHomePage = false;
			List<Element> entry_items = new ArrayList<Element>();
			entry_items=c.ConfigDoc.select("app#article namespace");
			etc.debug("[STEP A::][articlesCreateEntry] loop BY [app#article namespace] get NM-Select-SIZE:"+entry_items.size());
			for(Element e : entry_items){
				if(  "namespace".equals(e.tagName()) ){
					// first() yields null when the namespace has no item#path, and the it.text()
					// call below then throws into the catch.
					Element it = e.select("item#path").first();
					
					//设置加载器的触发节点 id
					c.WEB_SET_ID = e.select("item#namespace").first().text();
														
					String root= it.text();
					// The configured path is joined to DATA_ROOT by plain string concatenation, so
					// any separator between them must come from the values themselves.
					root = c.DATA_ROOT + root ;
					File rt = new File(root);//得到未格式化的 html 文件列表
					String sid = e.attr("id");//对应 configDoc-namespace-id
					List<File> files = etc.scanFile(rt);
					etc.debug("[STEP B::][articlesCreateEntry] scan all html file get FileSize:"+files.size());//列表总数目
					
					etc.debug("[STEP B::] input path :"+root);
					//一条一条 文章生成。
					int i = 0;
					for(File f : files){
						// Only files whose absolute path ends in .html are parsed; any other
						// scanned file is skipped before it is counted.
						if(!f.getAbsolutePath().endsWith(".html")) continue; 
						etc.debug("[STEP B::] parse html file get articleParser");
						//加载数据文件(原始文件)->转化成公共数据模型 AC
						articleParser ap = getArticlesParser(f, sid);
						ap.parse();
						if(ap.isSkip()) continue;//跳过生成
						etc.debug(" convert html file");
						//生成目标页面文件(AC -> template)
						convertArticles(ap);
						
						// The counter rises only after a page has been written, and skipped or
						// non-html files never reach it, so the loop stops after the 71st
						// generated page of a namespace (i becomes 71, which exceeds 70).
						if(++i>70)break; //单个 namespace 处理上限
					}
					etc.debug("[STEP B::] END :"+root);
				}
			}
		}catch(Exception e){
			etc.error("[ERROR-articlesCreateEntry-excute]"+e.toString());
			throw e;
		}
	}
	
	//初始化一个html 解析器
	private articleParser getArticlesParser(File f,String selectID) {
		articleParser parser = new articleParser(selectID,f);
		return parser;
	}
	
	/*
	 * 各个引擎循环
	 * 循环加工生成 article 页面
	 */
	private void convertArticles(articleParser ap) throws Exception{
		try{	
			// Engines run in the order getEngines returns them, and each one receives the document
			// that the previous one returned.
			ArrayList<engine> engs = c.getEngines("convertArticle");
			// Each page gets its own copy, because the engines replace the ids they look up.
			Document doc = c.TML_TOPIC_FILE.clone();
			
			//engine 必须知道 去查找数据文件中哪些字节 做处理
			c.ARTICLE_PARSER = ap;
			etc.debug("[STEP C::] loop all [article engine]");
			for(engine e:engs){
				// Each engine class named by cref is loaded and instantiated through its
				// no-argument constructor once per article, so reads of ARTICLE_PARSER made at
				// construction time see the current article.
				Class<?> cls = Class.forName(e.cref);
				vCreator crt = (vCreator) cls.newInstance();
				doc = crt.generate(doc, e);
			}
			etc.debug("[STEP C::] END");
			etc.debug(" save new file");
			// The output file is named by the article GUID under PAGE_PATH.
			actions.dumpPage(doc, c.PAGE_PATH+c.BAR+ap.getGUID()+".html");
		}catch(Exception e){
			etc.error("[ERROR]:: convertArticles"+e.toString());
			throw e;
		}
	}
}
