package com.elsano.scandata;

import cds.commons.etc;

import com.gargoylesoftware.htmlunit.Page;

/**
 * 获取 SID 原始数据
 */
public class sidOriginData extends vObject {

	/**
	 * Asks the data server at url for the data of time stamp time (yyyyMMddHHmm) and returns the
	 * answer as text.
	 */
	public String get(String url, String time) throws Exception {
		String rtn = "";
		try {
			Page page = c.WEBCLIENT.getPage(url + "?time=" + time);
			rtn = page.getWebResponse().getContentAsString("UTF-8");
			c.WEBCLIENT.closeAllWindows();
		} catch (Exception e) {
			etc.error("[ERROR-sidOriginData-get]" + e.toString());
			throw e;
		}
		return rtn;
	}
}
