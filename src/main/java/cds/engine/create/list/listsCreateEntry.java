/*
 * Drives generation of the paged list files. For each namespace element under app#article,
 * listActionEntry sets the shared fields NAMESPACE_ID, PAGE_COUNT, PAGE_INDEX and GUID_LIST. It
 * then calls createListPage once per page, counting from 1, and afterwards runs every statement in
 * UPDATE_LIST_SQLS. createListPage runs each createList generator on a clone of the list template,
 * writes the result under the page guid and records the page in t_listcontrol.
 */
package cds.engine.create.list;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.com.db.mysql;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.com.vCreator;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class listsCreateEntry extends vObject {

	public void excute() throws Exception {
		try {
			c.isHomePage = false;
			// Errors inside listActionEntry are logged and rethrown.
			listActionEntry();
		} catch (Exception e) {
			etc.error("[ERROR-listsCreateEntry-excute]" + e.toString());
			throw e;
		}
	}

	private void listActionEntry() throws Exception {
		try {
			etc.debug("[STEP A::] loop namespace");
			List<Element> entry_items = c.ConfigDoc.select("app#article namespace");
			for (Element e : entry_items) {
				if(!"namespace".equals(e.tagName())){continue;}
				c.NAMESPACE_ID = e.select("item#namespace").first().text();
				etc.debug("[NAME SPACE::]----------------------------------->" + c.NAMESPACE_ID);
				mysql m = new mysql();
				int recs = m.getRecByDataSetID(c.NAMESPACE_ID);
				int topicCntPage = c.TOPIC_CNT_PERPAGE;
				// Rounded up, so a last partial page is made: 45 records at 10 per page give 5
				// pages. A zero page size throws.
				c.PAGE_COUNT = (recs + topicCntPage - 1) / topicCntPage;
				c.PAGE_INDEX = 1;
				// GUID_LIST needs at least PAGE_COUNT entries, because createListPage reads entry
				// PAGE_INDEX - 1 for every page and would otherwise throw.
				List<String> gids = actions.getListGuids(c.NAMESPACE_ID, c.PAGE_COUNT);
				c.GUID_LIST = etc.reverseListOrder(gids);
				// 按页生成
				etc.debug("[STEP B::] loop BY page count");
				while (c.PAGE_INDEX <= c.PAGE_COUNT) {

					createListPage();
					c.PAGE_INDEX++;
				}
				etc.debug("[STEP B::] END");
				etc.debug("[STEP B1::] loop BY SQLS");
				for (String sql : c.UPDATE_LIST_SQLS) {
					actions.updateArticleListGuid(sql, c.CONN);
				}
				etc.debug("[STEP B1::] END");
			}
			etc.debug("[STEP A::] END");
		} catch (Exception e) {
			etc.error("[ERROR-engineControl-listActionEntry]::" + e.toString());
			throw e;
		}
	}

	private void createListPage() throws Exception {
		try {
			// init get engine for list
			ArrayList<engine> engs = c.getEngines("createList");
			// template file
			Document doc = c.TML_LIST_FILE.clone();
			String code = c.NAMESPACE_ID;
			// guid of the current page
			String pageguid = "";
			int idx = c.PAGE_INDEX;
			pageguid = c.GUID_LIST.get(idx - 1);
			etc.debug("[STEP C::] loop engine for create list ");
			for (engine e : engs) {
				// Generators are created by reflection from each engine's cref. A fresh instance
				// per page lets constructors such as those in lists and pagenav pick up the
				// current PAGE_INDEX.
				Class<?> cls = Class.forName(e.cref);
				// 实例化生成器
				vCreator crt = (vCreator) cls.newInstance();
				// The generators edit this page's copy of the template.
				doc = crt.generate(doc, e);
			}
			etc.debug("[STEP C::] END");
			// 将doc输出到指定目录下地址
			Elements es = c.ConfigDoc.select("output item#listPath");
			etc.checkInstance(es.first(), "listPath");
			// output path for doc save
			String listPath = es.first().text();
			listPath = etc.replacePathWithPara(listPath, c.ROOT_PATH);
			// The file name is the page guid plus .html, the same name the pagenav script builds
			// when it links to another page.
			actions.dumpPage(doc, listPath + c.BAR + pageguid + ".html");
			String SQL = "";
			// If a row already exists for this guid, only its timestamp is updated; otherwise a
			// row with the guid, the timestamp and the namespace code is inserted.
			if (dbactions.isExistOfListWithGuid(c.NAMESPACE_ID, pageguid, c.CONN)) {

				SQL = " UPDATE t_listcontrol  " + "  SET v_timestamp =  '" + etc.getTimeStamp() + "'"
						+ " WHERE v_guid = '" + pageguid + "'" + " ";
				actions.addListControl(SQL, c.CONN);
			} else {
				SQL = " INSERT INTO t_listcontrol " + " ( v_guid, v_timestamp, v_namecode) VALUES" + "( '" + pageguid
						+ "'," + " '" + etc.getTimeStamp() + "'," + " '" + code + "'" + " )";
				actions.addListControl(SQL, c.CONN);
			}
		} catch (Exception ex) {
			etc.error("[ERROR-createListPage]::" + ex.toString());
			throw ex;
		}
	}
	


}
