/*
 * Dispatches an action id to its page generator: "article", "list" or "homepage", where
 * configHomepage runs before homepageCreateEntry. Any other id does nothing, and any exception is
 * logged instead of being thrown.
 */
package cds.engine.com;

import cds.com.vObject;
import cds.commons.etc;
import cds.engine.create.article.articlesCreateEntry;
import cds.engine.create.hompage.configHomepage;
import cds.engine.create.hompage.homepageCreateEntry;
import cds.engine.create.list.listsCreateEntry;

public class engineControl extends vObject{
	//engine控制类
	public void action(String id)  {
		try {
			etc.debug("switch action name at [engineControl] for "+id);
			if("article".equals(id)) {
				articlesCreateEntry ae = new articlesCreateEntry();
				ae.excute();
			}else if("list".equals(id)) {
				listsCreateEntry le = new listsCreateEntry();
				le.excute();
			}else if("homepage".equals(id)) {
				configHomepage ch = new configHomepage();
				ch.excute();
				homepageCreateEntry he = new homepageCreateEntry();
				he.excute();
			}
		}catch(Exception e) {etc.error("[ERROR-engineControl-action]::"+e.toString());}
	}
}
