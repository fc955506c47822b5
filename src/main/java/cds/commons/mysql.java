/*
 * Wraps one JDBC connection to MySQL, opened in the constructor; if loading the driver or
 * connecting fails, the error is printed and CONN stays null.
 */
package cds.commons;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class mysql {

	private static String MYSQL_DB_URL = "jdbc:mysql://127.0.0.1:3306/cric_esf_location";

	private Connection CONN;

	private String USER;
	private String PASSWORD;

	public mysql(String url, String usr, String pwd) {
		try {
			String driver = "com.mysql.jdbc.Driver"; // 数据库驱动
			// MYSQL_DB_URL is static, so each new instance overwrites the URL seen by all
			// instances.
			MYSQL_DB_URL = url;
			USER = usr;
			PASSWORD = pwd;
			Class.forName(driver);
			// getConnection()方法，连接MySQL数据库
			CONN = DriverManager.getConnection(MYSQL_DB_URL, USER, PASSWORD);

		} catch (Exception e) {
			System.out.println("[ERROR].[mysql]--->" + e.toString());
		}
	}

	public Connection getConn() {
		return CONN;
	}

	public void colseConn() {
		try {
			CONN.close();
		} catch (Exception e) {
			System.out.println("[ERROR]--->" + e.toString());
		}
	}

	/**
	 * 执行sql语句
	 * 
	 * @param arg_sql
	 * @return
	 * @throws Exception
	 */
	public boolean execute(String arg_sql) throws Exception {
		boolean rtn = false;
		try {
			Statement smnt = CONN.createStatement();
			try {
				rtn = smnt.execute(arg_sql);
			} finally {
				smnt.close();
			}
		} catch (Exception e) {
			throw new Exception("[ERROR INFO::]" + e.toString() + ","
					+ "[ERROR SQL::]" + arg_sql);
		}

		// Reached only on success, so the method returns true whether or not the statement
		// produced a result set; failures are rethrown with the SQL text appended.
		rtn = true;
		return rtn;
	}

}
