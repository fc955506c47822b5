package com.elsano.scandata;

import cds.commons.etc;

public class entry 
{
	
	static config c;
	static String ERROR_INFO;
	static int NEW_DOWN_PAGE;
	static int ERROR_PAGE;
	static int SCAN_PAGE;
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	//    MAIN
	//
	public static void main(String[] args) 
	{
		try
		{
			sidOriginData sod = new sidOriginData();
			// The returned string is only logged. Any exception is logged, and main returns
			// normally.
			String rtn = sod.get("http://www.sid-data.example/SID/web/data/getsiddata.php", "201406051516");
			etc.debug(rtn);
		}
		catch(Exception e)
		{
			etc.error("[main]::" + e.toString());
		}
	}
	
}
