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
			// normally. The server's address and the time stamp may be given as arguments.
			String url = args.length > 0 ? args[0] : "http://www.sid-data.example/SID/web/data/getsiddata.php";
			String rtn = sod.get(url, args.length > 1 ? args[1] : "201406051516");
			etc.debug(rtn);
		}
		catch(Exception e)
		{
			etc.error("[main]::" + e.toString());
		}
	}
	
}
