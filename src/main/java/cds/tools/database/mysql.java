/*
 * Holds one JDBC connection to a local MySQL database, opened by the constructor and used by
 * insertTable for every statement of a file.
 */
package cds.tools.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class mysql {


	/**连接**/
	private static String MYSQL_DB_URL = "jdbc:mysql://127.0.0.1:3306/cric_esf_location";
	/**数据库连接信息**/
	private Connection CONN = null;

	//构造函数
	public mysql() {
        try {
	        String driver = "com.mysql.jdbc.Driver";
	        String url    = MYSQL_DB_URL;
	        String user   = "root";
	        String password = "<DB_PASSWORD>";
			Class.forName(driver);
			this.CONN = DriverManager.getConnection(url, user, password);
		} catch (Exception e) {
           // If loading the driver or connecting fails, CONN stays null; execute then returns
           // false and colseConn prints the error.
           System.out.println("[ERROR].[mysql]--->"+e.toString());
		}
	}

	/**
	 * 返回连接信息
	 * @return
	 */
	public Connection getConn() {
		return this.CONN;
	}

	/**
	 * 关闭连接
	 */
	public void colseConn() {
		try {
			this.CONN.close();
		} catch (Exception e) {
			 System.out.println("[ERROR]--->"+e.toString());
		}
	}

	/**
	 * 执行SQL
	 * @return 执行成功返回true
	 */
	public boolean execute(String arg_sql) {
		boolean rtn = false;
		try {
			Statement smnt = this.CONN.createStatement();
			try {
				rtn = smnt.execute(arg_sql);
			} finally {
				smnt.close();
			}
		} catch (Exception e) {
			 System.out.println("[ERROR].[execute]"+e.toString());
			return rtn;
		}
		// A statement that returns without an exception counts as success, replacing
		// Statement.execute's own result, which is true only when a result set came back.
		rtn = true;
		return rtn;
	}
}
