/*
 * Holds process-wide settings as a lazily created singleton: a shared HtmlUnit WebClient and a
 * mysql handle. Callers get it through getInstance and must call ini before using MYSQL, which
 * stays null until then. ini also sets up WEBCLIENT so pages load without scripts, styles or
 * cookies.
 */
package com.elsano.scandata;

import cds.commons.etc;
import cds.commons.mysql;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.WebClient;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.LogFactory;
import org.jsoup.nodes.Document;

public class config {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// VARS
	//
	
	public String CONFIG_PATH = "";

	public Document JDOC;
	public String USER_NM = "";
	public String PASSWORD = "";
	public String DB_PASSWORD = "";
	public String CLIENT_NAME = "";
	public String SRC_ID = "";
	

	private static config instance = null;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	//
	public final WebClient WEBCLIENT = new WebClient(BrowserVersion.FIREFOX_17);
	
	public mysql MYSQL = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static config getInstance() 
	{
		if (instance == null) {
			instance = new config();
		}
		return instance;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	//
	private config() 
	{
		// none
	}

	public void ini() throws Exception 
	{
		try 
		{
			// Routes commons-logging to a no-op log and turns off the HtmlUnit and httpclient
			// loggers, so page fetches print nothing.
			LogFactory.getFactory().setAttribute("org.apache.commons.logging.Log",
					"org.apache.commons.logging.impl.NoOpLog");
			Logger.getLogger("com.gargoylesoftware.htmlunit").setLevel(Level.OFF);
			Logger.getLogger("org.apache.commons.httpclient").setLevel(Level.OFF);

			// Bad HTTP status codes and script errors return pages instead of throwing.
			WEBCLIENT.getOptions().setThrowExceptionOnFailingStatusCode(false);
			WEBCLIENT.getOptions().setThrowExceptionOnScriptError(false);
			WEBCLIENT.getOptions().setJavaScriptEnabled(false);
			WEBCLIENT.getCookieManager().setCookiesEnabled(false);
			WEBCLIENT.getOptions().setThrowExceptionOnScriptError(false);
			WEBCLIENT.getOptions().setCssEnabled(false);
			
			//
			// mysql
			//
			MYSQL =new mysql("jdbc:mysql://127.0.0.1:3306/SID","root","YOUR_DB_PASSWORD");
			
		} 
		catch (Exception e) 
		{
			// Failures are logged and rethrown so the caller sees them.
			etc.error(" config-ini " + e.toString());
			throw e;
		}
	}

	

	
}
