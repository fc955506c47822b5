/*
 * Fetches two web pages through the shared WEBCLIENT and pulls one element's text from each by
 * XPath. Each action keeps the page in HTML_PAGE, logs the text, closes all client windows, and
 * returns -1 on success or 0 on any exception. Only action1 stores its text in DATA.
 */
package com.elsano.scandata;

import cds.commons.etc;

import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.util.List;

public class downPage extends vObject{

	//--------------------------------------------------------------------------
	//
	//    Vars
	//
	//--------------------------------------------------------------------------
	
	public HtmlPage HTML_PAGE;
	public String DATA;
	
	
	//--------------------------------------------------------------------------
	//
	//    Methods
	//
	//--------------------------------------------------------------------------
	
	public int action1()
	{
		int rtn = 0;
		
		try
		{
			
			HtmlPage next = c.WEBCLIENT.getPage("http://finance.yahoo.com/");
			HTML_PAGE = next;
			
			List<?> lt = HTML_PAGE.getByXPath("//span[@id='yfs_l84_eurusd=x']");
			// An empty match list throws here, so the method logs the error and returns 0 without
			// setting DATA.
			HtmlElement e = (HtmlElement)lt.get(0);
			String val = e.asText();
			
			DATA=val;
			etc.debug(" [yahoo]::"+val);
	
			c.WEBCLIENT.closeAllWindows();
		
			rtn = -1;
		}
		catch(Exception e)
		{
			etc.error("[downPage]::"+e.toString());
		}
		return rtn;
	}
	
	public int action2()
	{
		int rtn = 0;
		
		try
		{
			
			HtmlPage next = c.WEBCLIENT.getPage("http://www.ifxmarketschina.com/");
			HTML_PAGE = next;
			
			List<?> lt = HTML_PAGE.getByXPath("//tr[contains(@class,'lscoldA')]");
			HtmlElement e = (HtmlElement)lt.get(0);
			String val = e.asText();
			
			etc.debug(" [ifx]::"+val);
			
			
			c.WEBCLIENT.closeAllWindows();
		
			rtn = -1;
		}
		catch(Exception e)
		{
			etc.error("[downPage]::"+e.toString());
		}
		return rtn;
	}
	
}
