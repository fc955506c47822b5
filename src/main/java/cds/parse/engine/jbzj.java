/*
 * Title extraction for one template; getTile returns null for every document.
 */
package cds.parse.engine;

import org.jsoup.nodes.Document;

public class jbzj extends vEngine {

	/**
	 * 根据不同的模板解析出不同的标题
	 * @param doc
	 * @return
	 */
	@Override
	public String getTile(Document doc) {
		return null;
	}
}
