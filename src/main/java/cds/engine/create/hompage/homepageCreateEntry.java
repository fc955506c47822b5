/*
 * Runs each engine configured for the "createHomepage" action over the main page template, then
 * writes the result as index.html. The engines run in list order, each one receiving the document
 * returned by the previous one and replacing its own part. The output folder is read from the
 * config item hpPath.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class homepageCreateEntry extends vObject{
	
	public void excute() throws Exception {
 
		try {
			 
			// The flag is set on the shared object before any engine runs.
			c.isHomePage=true;

			
			ArrayList<engine> engs=c.getEngines("createHomepage");
			
			Document doc=c.TML_MAINPAGE_FILE;
			etc.debug("loop all engines [app#homepage action#createHomepage engine] SIZE::"+engs.size());			 
			for ( engine e:engs ) {
				 
				 // cref holds a fully qualified class name. The class is created through its
				 // no-argument constructor and must extend vCreator, or the cast fails and the
				 // whole run aborts.
				 Class<?> cls =Class.forName( e.cref );
				 etc.debug("run engine ["+e.cref+"]");
			 	 vCreator crt=(vCreator) cls.newInstance();
				 doc=crt.generate(doc,e);
 
			}	 
			
			
			etc.debug(" save home page");
			//保存文件到对应路径
			 Elements es=c.ConfigDoc.select("output item#hpPath");
			 etc.checkInstance(es.first(), "hpPath");
			 // The configured path is passed with ROOT_PATH to replacePathWithPara, then checked,
			 // before the page is written under it.
			 String hpPath=es.first().text();			
			 //转换首页输出路劲
			 hpPath=etc.replacePathWithPara(hpPath, c.ROOT_PATH);
			 etc.checkPath(hpPath);
			 etc.checkPathorFileExist(hpPath);				 
			 
			 actions.dumpPage(doc, hpPath+c.BAR+"index.html");
			  
			
		} catch (Exception e) {
			etc.error("[ERROR-homepageCreateEntry-excute]"+e.toString());  
			throw e;
		}
	}
	
	
}
