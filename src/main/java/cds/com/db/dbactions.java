/*
 * Reads and checks article and list rows over a caller-supplied JDBC connection. getSelectWhere
 * builds the shared FROM/WHERE/ORDER BY tail from configured items, and both row readers prepend
 * their column list to it before mapping each result into a row with a topic link and an image
 * path under the data root. getRows4List also queues one UPDATE per row into c.UPDATE_LIST_SQLS,
 * which update() can later execute. All methods but getSelectWhere catch exceptions, log them and
 * return their default: an empty or partial list, false or an empty string.
 */
package cds.com.db;

import cds.com.config.config;
import cds.com.config.entity.item;
import cds.com.createhtml.utils;
import cds.com.vObject;
import cds.commons.etc;
import cds.engine.com.row;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class dbactions extends vObject {
	public String ID;

	/**
	 * Only a configured where item containing $LISTID lets guid narrow the query. getSelectWhere
	 * never replaces that placeholder, so it is replaced here afterwards.
	 */
	public ArrayList<row> getRows(String guid, Connection conn) {
		ArrayList<row> rtn = new ArrayList<row>();
		try {
			String NAMESPACE_ID = c.NAMESPACE_ID;
			Statement smnt = conn.createStatement();
			String SQL = " SELECT  v_guid, v_title_img, v_homepage_code, v_summary, v_title ";
			SQL += getSelectWhere(NAMESPACE_ID);
			SQL = SQL.replace("$LISTID", etc.formatSQL(guid));
			ResultSet set = smnt.executeQuery(SQL);
			while (set.next()) {
				row r = new row();
				String aguid = set.getString("v_guid");
				String imgguid = set.getString("v_title_img");
				r.article_code = set.getString("v_homepage_code");
				// With a data root of "/d" and guid "abc", the link becomes "/d/topic/abc.html".
				r.article_link = c.getDataRoot() + "/topic" + "/" + aguid + ".html";
				r.article_summary = set.getString("v_summary");
				r.article_title = set.getString("v_title");
				// A null image guid, or one shorter than three characters, gives an empty path
				// part, leaving img_path as the data root plus "/img".
				r.img_path = c.getDataRoot() + "/img" + utils.getPathFromGuid(imgguid, "");
				rtn.add(r);
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-actions-getRows]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * Pages count from the end of the configured order. With PAGE_COUNT 5 and 10 per page, pageIdx
	 * 5 reads offset 0 and pageIdx 1 reads offset 40.
	 */
	public ArrayList<row> getRows4List(int pageIdx, Connection conn) {
		ArrayList<row> rtn = new ArrayList<row>();
		try {
			String NAMESPACE_ID = c.NAMESPACE_ID;
			Statement smnt = null;

			int pageFrom = 0;
			int pageTo = 0;

			int topicCntPage = c.TOPIC_CNT_PERPAGE;
			pageFrom = (c.PAGE_COUNT - pageIdx) * topicCntPage;
			pageTo = topicCntPage;
			smnt = conn.createStatement();

			String SQL = " SELECT  v_guid, v_title_img, v_homepage_code, v_summary, v_title, v_createtime ";
			SQL += getSelectWhere(NAMESPACE_ID);
			// MySQL form LIMIT offset,count, so pageTo is the row count, not an end index.
			SQL += " LIMIT " + pageFrom + "," + pageTo;
			ResultSet set = smnt.executeQuery(SQL);
			set.getRow();
			String SQL_UPDATE = "";
			while (set.next()) {
				row r = new row();
				String aguid = set.getString("v_guid");
				String imgguid = set.getString("v_title_img");
				r.article_code = set.getString("v_homepage_code");
				r.article_link = c.getDataRoot() + "/topic" + "/" + aguid + ".html";
				r.article_summary = set.getString("v_summary");
				r.article_title = set.getString("v_title");
				r.article_createtime = set.getString("v_createtime");
				r.img_path = c.getDataRoot() + "/img" + utils.getPathFromGuid(imgguid, "");
				rtn.add(r);

				// update article-list relation
				String listid = c.GUID_LIST.get(c.PAGE_INDEX - 1);
				// These statements are only queued here. Both values are quoted through utils.V,
				// which wraps the etc.formatSQL output in single quotes.
				SQL_UPDATE = " UPDATE t_article SET v_listid =" + utils.V(listid) + " WHERE v_guid = " + utils.V(aguid) + ";";
				c.UPDATE_LIST_SQLS.add(SQL_UPDATE);
			}
			smnt.close();

		} catch (Exception e) {
			etc.error("[ERROR-db.actions-getRows]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * Placeholders are filled in order: $TABLE, then the joined where items with $NAMESPACE_ID
	 * replaced by id, then $WHERE and $ORDER. For example, a where item "v_ns='$NAMESPACE_ID'"
	 * with id "n1" becomes " WHERE v_ns='n1'" followed by the trailing joiner text. This method
	 * has no try block, so config failures reach the caller.
	 */
	public static String getSelectWhere(String id) {
		String SQL = " FROM $TABLE $WHERE $ORDER";
		String s_where = "namespace item#SQL dataset item#where";
		String s_table = "namespace item#SQL dataset item#table";
		String s_order = "namespace item#SQL dataset item#order";
		ArrayList<item> wheres = config.getInstance().getChildItemsBySelect(s_where);
		String table = config.getInstance().getItemValBySelect(s_table);
		String order = config.getInstance().getItemValBySelect(s_order);
		SQL = SQL.replace("$TABLE", table);
		String where = "";
		for (item e : wheres) {
			where += e.text + " " + " and ";
		}
		where = etc.trimTail(where, " and ");
		where = where.replace("$NAMESPACE_ID", id);
		// An empty where or order collapses its placeholder to nothing, so no bare WHERE or ORDER
		// BY keyword is left behind.
		if (!etc.isEmpty(where)) {
			where = " WHERE " + where;
		}
		if (!etc.isEmpty(order)) {
			order = " ORDER BY " + order;
		}
		SQL = SQL.replace("$WHERE", where);
		SQL = SQL.replace("$ORDER", order);
		return SQL;
	}

	/**
	 * get the guid of the earliest list with the namecode
	 */
	public static String getMoreUrl(String nms, Connection conn) {
		String rtn = "";
		try {
			// ORDER BY without DESC sorts ascending, so LIMIT 1 keeps the oldest timestamp. An
			// empty string means no match.
			String SQL = " SELECT v_guid  FROM t_listcontrol  WHERE v_namecode =  ? "
					+ " ORDER BY v_timestamp LIMIT 1 ";
			PreparedStatement smnt = conn.prepareStatement(SQL);
			smnt.setString(1, nms);
			ResultSet set = smnt.executeQuery();
			if (set.next()) {
				rtn = set.getString("v_guid");
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-actions-getRows]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * check whether exist of article
	 * 
	 * @param file article file named by its guid
	 */
	public static boolean isExistOfArticleByGUID(File file, Connection conn) {
		boolean rtn = false;
		try {
			// The guid is the file name with every ".html" removed, so "ab.html" gives "ab".
			String GUID = file.getName();
			GUID = GUID.replace(".html", "");
			String SQL = " SELECT v_guid  FROM t_article WHERE v_guid =  ? ";
			PreparedStatement smnt = conn.prepareStatement(SQL);
			smnt.setString(1, GUID);
			ResultSet set = smnt.executeQuery();
			if (set.next()) {
				String val = set.getString("v_guid");
				if (!etc.isEmpty(val)) {
					rtn = true;
				}
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-dbactions-isExistOfArticle]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * check whether exist title of article
	 * 
	 * @param title article title
	 */
	public static boolean isExistOfArticleByTitle(String title, Connection conn) {
		// Scans every title in t_article, because matching happens after etc.replaceSpecialChar is
		// applied to both sides, not in SQL. The loop stops at the first match.
		boolean rtn = false;
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			String SQL = " SELECT v_title  FROM t_article";
			ResultSet set = smnt.executeQuery(SQL);
			while (set.next()) {
				String val = set.getString("v_title");
				if (!etc.isEmpty(val)) {
					String t = etc.replaceSpecialChar(val);
					title = etc.replaceSpecialChar(title);
					if (t.equals(title)) {
						rtn = true;
						break;
					}
				}
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-dbactions-isExistOfArticle]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * check whether exist of list
	 * 
	 * @param code namecode of list
	 */
	public static boolean isExistOfList(String code, Connection conn) {
		// Only the first matching row is inspected, and it counts only if its v_guid is non-empty.
		boolean rtn = false;
		try {
			String SQL = " SELECT   v_guid  FROM    t_listcontrol WHERE v_namecode =  ? ";
			PreparedStatement smnt = conn.prepareStatement(SQL);
			smnt.setString(1, code);
			ResultSet set = smnt.executeQuery();
			if (set.next()) {
				String val = set.getString("v_guid");
				if (!etc.isEmpty(val)) {
					rtn = true;
				}
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-dbactions-isExistOfArticle]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * check whether exist of list
	 * 
	 * @param code namecode of list
	 * @param guid guid of list
	 */
	public static boolean isExistOfListWithGuid(String code, String guid, Connection conn) {
		// Both namecode and guid must match the same row.
		boolean rtn = false;
		try {
			String SQL = " SELECT   v_guid  FROM    t_listcontrol WHERE v_namecode =  ? " + " AND "
					+ " v_guid = ?";
			PreparedStatement smnt = conn.prepareStatement(SQL);
			smnt.setString(1, code);
			smnt.setString(2, guid);
			ResultSet set = smnt.executeQuery();
			if (set.next()) {
				String val = set.getString("v_guid");
				if (!etc.isEmpty(val)) {
					rtn = true;
				}
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-dbactions-isExistOfArticle]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * whether an article with the namecode has the title
	 */
	public static boolean isDuplicateArticle(String code, String title, Connection conn) {
		// Only stored titles pass through etc.getPurifyString, so the title argument is compared
		// exactly as given. A null title throws on the first row; that error is logged and false
		// is returned.
		boolean rtn = false;
		try {
			String SQL = " SELECT   v_title  FROM    t_article WHERE v_namecode =  ? ";
			PreparedStatement smnt = conn.prepareStatement(SQL);
			smnt.setString(1, code);
			ResultSet set = smnt.executeQuery();
			while (set.next()) {
				String val = set.getString("v_title");
				val = etc.getPurifyString(val);
				if (title.equals(val)) {
					rtn = true;
					break;
				}
			}
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-dbactions-isExistOfArticle]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * Any statement text runs as given. Failures are only logged, so the caller cannot tell
	 * whether the statement took effect.
	 */
	public static void update(String SQL, Connection conn) {
		try {
			Statement smnt = null;
			smnt = conn.createStatement();
			smnt.execute(SQL);
			smnt.close();
		} catch (Exception e) {
			etc.error("[ERROR-updateArticleListGuid]::" + e.toString());
		}
	}
}
