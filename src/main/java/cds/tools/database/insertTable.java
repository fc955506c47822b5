/*
 * Loads a text file into MySQL one line at a time. parseFileByLine opens one mysql connection for
 * the whole file, reads it as UTF-8 and hands each line to insert. insert asks the engine
 * currently held in config_2.INPUT_ENGINE_INSERT to build SQL and runs it through mysql.execute.
 * insertTab is another per-line path: it splits comma-separated records and binds six fields into
 * tb_zhuce_jjr with a PreparedStatement.
 */
package cds.tools.database;

import cds.com.config_2;
import cds.engine.insert.iInsert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;

public class insertTable {

	/**
	 * 按行读取文件并逐行录入数据库
	 * @param file
	 */
	public void parseFileByLine(File file) {
		 BufferedReader reader = null;
         //连接数据库
         mysql ms = new mysql();
         try {
                 InputStreamReader isr = new InputStreamReader(new FileInputStream(file),"UTF-8");
                 reader = new BufferedReader(isr);//字节流转换字符流
                 String tempString = null;
                 int line = 1;
                 // 一次读入一行，直到读入null为文件结束
                 while ((tempString = reader.readLine()) != null) {
                         // 显示行号
                         line++;
                         // Errors from building or running one line's SQL are caught inside insert
                         // or execute, so reading continues with the next line.
                         insert(tempString,ms);
                         System.out.println(tempString);
                         // line starts at 1 and is incremented before each insert, so after the
                         // 999th line it is 1000 and "[LINE]1000" is printed.
                         if(line%1000 == 0) {
                        	 System.out.println("[LINE]"+line);
                         }
                         // A star is printed each time the counter reaches a multiple of 101, e.g.
                         // after the 100th line.
                         if(line%101 == 0) {
                        	 System.out.print("*");
                         }
                 }
                 reader.close();
                 // The connection is closed here after a normal end or in the IOException handler;
                 // the reader is closed again in finally, which has no further effect on an
                 // already closed reader.
                 ms.colseConn();
         } catch (IOException e) {
        	 System.out.println("[ERROR]"+e.toString());
        	 ms.colseConn();
         } finally {
                 if (reader != null) {
                         try {
                                 reader.close();
                         } catch (IOException e1) {
                        	 System.out.println("[ERROR]"+e1.toString());
                         }
                 }
         }
	}

	/**
	 * 　录入数据库
	 * @param argLine
	 * @param ms
	 * @return
	 */
	private boolean insert(String argLine,mysql ms) {

		boolean rtn = false;

		try {
			//获取目前的插入引擎
			 iInsert in = config_2.INPUT_ENGINE_INSERT;
			 String SQL = in.SQL(argLine);
			//插入MYSQL
			 ms.execute(SQL);
		}catch(Exception e) {
			System.out.println("[ERROR].[insert]"+e.toString());
		}


		return rtn;
	}
	/**
	 * 　录入数据库
	 * @param argLine
	 * @param ms
	 * @return
	 */
	private boolean insertTab(String argLine,mysql ms) {

		boolean rtn = false;

		try {
			//切分字符串
			String[] data = argLine.split(",");

			//注册证编号
			String code = data[3];
			//姓名
			String name  = data[1];
			//性别
			String gender = data[2];
			//有效期
			String expirydate = data[4];
			//所在机构
			String com = data[5];
			//从业年限
			String yearlimit = "";
			// split drops trailing empty strings, so both x,n,M,R1,E,C and x,n,M,R1,E,C, give six
			// fields and yearlimit becomes 未知.
			if(data.length>=7 && data[6] != null && !"".equals(data[6])) {
				yearlimit = data[6];
			} else {
				yearlimit = "未知";
			}
			//拼装SQL
			String SQL = new StringBuilder()
			.append( "INSERT INTO tb_zhuce_jjr ")
			.append("(")
			.append("i_regcode")
			.append(",")
			.append("v_name")
			.append(",")
			.append("v_gender")
			.append(",")
			.append("v_expirydate")
			.append(",")
			.append("v_com")
			.append(",")
			.append("v_yearlimit")
			.append(")")
			.append("VALUES")
			.append("(")
			.append("?")
			.append(",")
			.append("?")
			.append(",")
			.append("?")
			.append(",")
			.append("?")
			.append(",")
			.append("?")
			.append(",")
			.append("?")
			.append(")")
			.toString();
			//插入MYSQL
			PreparedStatement ps = ms.getConn().prepareStatement(SQL);
			try {
				ps.setString(1, code);
				ps.setString(2, name);
				ps.setString(3, gender);
				ps.setString(4, expirydate);
				ps.setString(5, com);
				ps.setString(6, yearlimit);
				ps.execute();
			} finally {
				// The statement is closed even when execute throws, and that exception then
				// reaches the outer catch.
				ps.close();
			}
		}catch(Exception e) {
			System.out.println("[ERROR].[insertTab]"+e.toString());
		}


		return rtn;
	}

}
