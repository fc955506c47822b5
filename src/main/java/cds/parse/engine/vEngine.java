package cds.parse.engine;

import org.jsoup.nodes.Document;

/**
 * Description:  [解析引擎] </br>
 */
public abstract class vEngine {

	/**
	 * 根据不同的模板解析出不同的标题
	 * @param doc
	 * @return
	 */
	public abstract String getTile(Document doc);

	/**
	 * 添加顶部图片css（默认原样返回）
	 * @param doc
	 * @return
	 */
	public Document addHeadPageico(Document doc) {
		return doc;
	}

	/**
	 * 添加头部（默认原样返回）
	 * @param doc
	 * @return
	 */
	public Document addHead(Document doc) {

		Document rtn = doc;
		return rtn;
	}
}
