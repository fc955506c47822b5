/*
 * Opens one MySQL connection in the constructor, using the URL from c.getDBURL(). getConn hands
 * that connection to callers such as dbactions, and closeConn ends it. If opening fails, CONN
 * stays null and later calls fail. The two counters run COUNT(*) queries and let SQL errors
 * propagate.
 */
package cds.com.db;

import cds.com.vObject;
import cds.commons.etc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class mysql extends vObject {
	private Connection CONN;

	public mysql() {
		try {
			String driver = "com.mysql.jdbc.Driver";
			String url = c.getDBURL();
			String user = "root";
			String password = "<DB_PASSWORD>";
			// Loads the driver class before DriverManager is asked for a connection.
			Class.forName(driver);
			this.CONN = DriverManager.getConnection(url, user, password);
		} catch (Exception e) {
			etc.error("[ERROR].[mysql]:" + e.toString());
		}
	}

	public Connection getConn() {
		return this.CONN;
	}

	public void closeConn() {
		try {
			this.CONN.close();
		} catch (Exception e) {
			etc.error("[ERROR-mysql-closeConn]::" + e.toString());
		}
	}

	/**
	 * get count of rows by id of data-set
	 */
	public int getRecByDataSetID(String id) throws Exception {
		int rtn = 0;
		Statement smnt = null;
		smnt = CONN.createStatement();
		String SQL = " SELECT  COUNT(*) AS CNT ";
		SQL += dbactions.getSelectWhere(id);
		ResultSet set = smnt.executeQuery(SQL);
		String len = "0";

		while (set.next()) {
			len = set.getString("CNT");
		}
		smnt.close();
		// A null count becomes 0 before parsing.
		if (len == "" || len == null) {
			len = "0";
		}
		rtn = Integer.parseInt(len);
		return rtn;
	}

	public int getRec(String tabnm) throws Exception {
		int rtn = 0;
		Statement smnt = null;
		smnt = CONN.createStatement();
		// tabnm is placed into the statement text without quoting.
		ResultSet set = smnt.executeQuery(" SELECT COUNT(*) AS CNT FROM " + tabnm);
		String len = "0";

		while (set.next()) {
			len = set.getString("CNT");
		}
		smnt.close();
		if (len == "" || len == null) {
			len = "0";
		}
		rtn = Integer.parseInt(len);
		return rtn;
	}
}
