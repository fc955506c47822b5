/*
 * Database and file helpers for building homepage and list pages. Most methods take a caller-built
 * SQL string or a code and a connection, run it, and log any failure through etc.error instead of
 * throwing, so callers never see an exception. Read methods turn result sets into row objects or
 * GUID lists. They use values from the config singleton: the data root, the rows limits in
 * ConfigDoc and the shared CONN connection. No state is kept between calls.
 */
package cds.com;

import cds.com.config.config;
import cds.com.createhtml.utils;
import cds.commons.etc;
import cds.engine.com.row;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 数据库处理类
 *
 *
 */
public class actions extends vObject {

	/**
	 * Deletes any existing file first, so the append-mode stream below ends up holding only this
	 * document's HTML, written as UTF-8. Errors are logged, not thrown, so the caller cannot tell
	 * whether the file was written.
	 */
	public static void dumpPage(Document doc, String path) {
		try {

			File f = new File(path);
			if (f.exists()) {
				f.delete();
			}

			FileOutputStream fos = new FileOutputStream(path, true);
			try {
				OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
				out.write(doc.html());

				out.flush();
				fos.close();
				out.close();
			} finally {
				fos.close();
			}

		} catch (Exception e) {
			etc.error("[ERROR]::" + e.toString());
		}
	}

	/**
	 * 更新ArticleList 对应的Guid
	 *
	 *
	 */
	public static void updateArticleListGuid(String SQL, Connection conn) {

		// Runs the caller's SQL text exactly as given, with no parameters and no result. A failure
		// is caught and logged with this method's tag.
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			smnt.execute(SQL);
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-updateArticleListGuid]::" + e.toString());
		}

	}

	/**
	 * 更新新建的文章数据
	 *
	 *
	 */
	public static void updateArticle(String SQL, Connection conn) {

		// Same pattern as updateArticleListGuid, but it also logs the SQL text that failed, which
		// shows the statement behind the error.
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			smnt.execute(SQL);
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-addArticle]::" + e.toString());
			etc.error("[ERROR-SQL]::" + SQL);
		}

	}

	/**
	 * 添加列表控制数据
	 *
	 *
	 */
	public static void addListControl(String SQL, Connection conn) {

		// Same execute-and-log pattern; the caller cannot tell whether the insert happened.
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			smnt.execute(SQL);
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-addListControl]::" + e.toString());
		}

	}

	/**
	 * 更新主页代码
	 *
	 *
	 */
	public static void updateHomePageCode(String SQL, Connection conn) {

		// Same execute-and-log pattern as the other update helpers.
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			smnt.execute(SQL);
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-updateHomePageCode]::" + e.toString());
		}

	}

	/**
	 * 获得主页数据
	 *
	 *
	 */
	public static ArrayList<row> getRows(int code, Connection conn) {
		// Returned on every path: it is empty if the query fails and partly filled if a later row
		// throws.
		ArrayList<row> rtn = new ArrayList<row>();

		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			// The row limit comes from the rows elements under action#configHomepageDB whose code
			// attribute equals the code as text, and the last match wins. For example, code 32
			// with <rows code="32">15</rows> gives LIMIT 15; with no match it stays "20".
			Elements es = config.getInstance().ConfigDoc.select("action#configHomepageDB rows");

			String limit = "20";
			for (Element e : es) {
				String cd = Integer.toString(code);
				if (cd.equals(e.attr("code"))) {
					limit = e.text();
				}
			}

			// Newest first by v_timestamp, except code 11, which is sorted by title.
			String ORDER = " ORDER BY v_timestamp DESC ";
			if (code == 11) {
				ORDER = " ORDER BY v_title ";
			}

			String SQL = " SELECT  v_guid, v_title, v_summary,  v_homepage_code, v_title_img,  v_namespace, v_createtime  FROM t_article "
					+ " WHERE v_homepage_code = " + code + ORDER + " LIMIT " + limit;

			ResultSet set = smnt.executeQuery(SQL);

			while (set.next()) {
				row r = new row();
				String aguid = set.getString("v_guid");
				String Iguid = set.getString("v_title_img");
				String namespace = set.getString("v_namespace");
				r.article_code = set.getString("v_homepage_code");
				// For example, guid abc gives <dataRoot>/topic/abc.html.
				r.article_link = config.getInstance().getDataRoot() + "/topic"
						+ "/" + aguid + ".html";
				r.article_summary = set.getString("v_summary");
				r.article_title = set.getString("v_title");
				r.article_createtime = set.getString("v_createtime");

				r.img_path = config.getInstance().getDataRoot() + "/img/"
						+ utils.getPathFromGuid(Iguid, "");

				String imgpath = r.img_path;
				imgpath = imgpath.replace("file:///", "");
				File f = new File(imgpath);
				if (!f.exists()) {
					r.img_path = config.getInstance().WEB_SET_OPT_PATH
							+ config.getInstance().BAR
							+ "titleimg"
							+ config.getInstance().BAR
							+ namespace
							+ config.getInstance().BAR
							+ Iguid;
				}

				rtn.add(r);
			}
			smnt.close();

			return rtn;

		} catch (Exception e) {
			etc.error("[ERROR.getRows]::" + e.toString());
		}

		return rtn;
	}

	/**
	 * 根据namespace获得GuidList 以及对链接文章emptyNum
	 *
	 */
	public static List<String> getListGuids(String nmspace, int count) {

		// Uses the config singleton's CONN rather than a passed connection, and returns GUIDs in
		// ascending v_timestamp order. With 3 stored rows and count 5, the result is those 3
		// followed by 2 fresh etc.getGUID() values. If count is at most the row count, every row
		// is returned without trimming.
		List<String> rtn = new ArrayList<String>();

		try {

			PreparedStatement smnt = null;
			String code = nmspace;
			String SQL = " SELECT  v_guid FROM t_listcontrol "
					+ " WHERE v_namecode = ?"
					+ " ORDER BY v_timestamp";
			smnt = config.getInstance().CONN.prepareStatement(SQL);
			smnt.setString(1, code);

			ResultSet set = smnt.executeQuery();

			int cnt = 0;
			while (set.next()) {

				String aguid = set.getString("v_guid");
				rtn.add(aguid);
				cnt++;
			}
			smnt.close();

			if (count - cnt > 0) {
				for (int i = 0; i < count - cnt; i++) {
					rtn.add(etc.getGUID());
				}
			} else {
				return rtn;
			}

		} catch (Exception e) {
			etc.error("[ERROR-getListPageGuidsForRedo]::" + e.toString());
		}

		return rtn;
	}

	/**
	 * 各主页代码对应的最大记录数
	 */
	public static int getCodeMaxRec(int code) {

		// Fixed table; for example, code 32 gives 15. Any code not listed gives 1.
		int rtn = 1;

		if (code == 11) {
			return 8;
		} else if (code == 21) {
			return 2;
		} else if (code == 22) {
			return 6;
		} else if (code == 31) {
			return 1;
		} else if (code == 32) {
			return 15;
		} else if (code == 41) {
			return 1;
		} else if (code == 42) {
			return 5;
		}

		return rtn;

	}
}
