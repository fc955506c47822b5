/*
 * Loads a text file of records into the tb_jjr_list table, one INSERT per line. parseFileByLine
 * opens the file and one mysql connection, then passes each line to insertTab with that connection
 * and the city read from config_2. insertTab splits the line on the full-width colon and strips
 * each field's label word, and sqlLiteral quotes and escapes every value in the SQL.
 */
package cds.tools.webdata;

import cds.com.config_2;
import cds.tools.database.mysql;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/***
 * 
 *        每行以全角冒号分隔 ： 公司：门店：电话：号码
 *        
 *        INSERT INTO tb_jjr_list (callno,name,com,shop,city)
 */
public class parseData 
{

	//////////////////////////////////////////////////////////////////////
	//  VARS
	//

    private String CITY_NM = "";
	
	//////////////////////////////////////////////////////////////////////
	//  Construction
	//
	
	public parseData()
	{
		// The city is read once here, so later changes to config_2 are not seen by this instance.
		CITY_NM = config_2.getInstance().INPUT_CITY;
	}
	
	/**
	 * 以行为单位读取文件，常用于读面向行的格式化文件
	 * 
	 * @param fileName
	 *            文件名
	 */
	public void parseFileByLine(String fileName) 
	{
		File file = new File(fileName);
		BufferedReader reader = null;
		
		mysql ms = new mysql();
		
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			int line = 1;
			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				line++;
				// insertTab catches its own errors, so a bad line is logged and the loop moves on
				// to the next one.
				insertTab(tempString,ms,CITY_NM);
			}
			reader.close();
			ms.colseConn();
		} catch (IOException e) {
			System.out.println("[ERROR]" + e.toString());
			ms.colseConn();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					System.out.println("[ERROR]" + e1.toString());
				}
			}
		}
	}
	
	
	public boolean insertTab(String argLine,mysql ms,String city)
	{
		boolean rtn = false;
		
		try
		{

			// Fields past the fourth are ignored; a line with fewer than four fields throws at the
			// index, is logged, and inserts nothing.
			String[] data = argLine.split("：");
			
			String nm = data[0];
			String com = data[1];
			String shop = data[2];
			String call = data[3];
			
			nm = nm.replace("公司", "");
			nm = nm.trim();
			
			com = com.replace("门店", "");
			com = com.trim();
			
			shop = shop.replace("电话", "");
			shop = shop.trim();
			
			call = call.trim();
			
			String SQL = "INSERT INTO tb_jjr_list (callno,name,com,shop,city)"
					+ "VALUES("
					+ sqlLiteral(call)
					+","
					+ sqlLiteral(nm) + ","
					+ sqlLiteral(com) + ","
					+ sqlLiteral(shop) + ","
					+ sqlLiteral(city)
					+ ")"
					;
			
			ms.execute(SQL);
			System.out.println("OK!");
		}
		catch(Exception e)
		{
			System.out.println("[ERROR].[insertTab]" + e.toString());
		}
		
		return rtn;
		
	}
	
	private static String sqlLiteral(String v)
	{
		if (v == null) return "NULL";
		// Backslashes and single quotes are both doubled, e.g. it's becomes 'it''s'; a null value
		// becomes a bare NULL.
		return "'" + v.replace("\\", "\\\\").replace("'", "''") + "'";
	}
	


}
