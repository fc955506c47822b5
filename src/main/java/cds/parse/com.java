/*
 * Jsoup helpers that change element attributes in place and return the same Document: one removes
 * an attribute from matching elements other than pre, the other sets a key/value pair on the
 * elements a selector matches.
 */
package cds.parse;

import org.jsoup.nodes.Document;

public class com {

	/**
	 * 删除所有包含有ATTR的属性
	 * <br>(pre标签除外)<br>
	 * @param doc
	 * @param attr
	 * @return
	 */
	public static Document delAllAttr(Document doc,String attr) {

		// rtn is the caller's document object, not a copy, so the caller sees the removals.
		Document rtn = doc;

		//循环所有的节点
		for(int all=0;all<rtn.getAllElements().size();all++) {

			//获取所有的含有ATTR内容
			for(int x=0;x<rtn.getAllElements().get(all).select("["+attr+"]").size();x++) {
				//不清除pre标签
				if(!("pre".equals(rtn.getAllElements().get(all).select("["+attr+"]").get(x).tagName()))) {
					rtn.getAllElements().get(all).select("["+attr+"]").get(x).removeAttr(attr);
				}
			}

		}

		return rtn;
	}

	/**
	 * 为满足ATTRNAME标签添加属性ATTRKEY:ATTRVAL
	 * @param doc
	 * @param attrName
	 * @param attrKey
	 * @param attrVal
	 * @return
	 */
	public static Document addAttrAll(Document doc,String attrName,String attrKey,String attrVal) {

		Document rtn = doc;
		for(int all=0;all<rtn.getAllElements().size();all++) {

			//循环添加属性key:val
			for(int x=0;x<rtn.getAllElements().get(all).select(attrName).size();x++) {
				rtn.getAllElements().get(all).select(attrName).get(x).attr(attrKey, attrVal);
			}

		}
		return rtn;
	}
}
