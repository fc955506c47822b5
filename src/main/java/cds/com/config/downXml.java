package cds.com.config;

import cds.com.vObject;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.xml.XmlPage;

public class downXml extends vObject {
	public final WebClient WEB = new WebClient(BrowserVersion.FIREFOX_17);
	
	public String SRC_TXT = "";
	
	public downXml() {
		
	}

	/**
	 * Returns true only when the response parses as an XmlPage. SRC_TXT changes only on success.
	 */
	public boolean action(String url){
		boolean rtn = false;
		
		try {
			// Error statuses do not throw, so an XML body sent with an error status is still
			// accepted.
			WEB.getOptions().setThrowExceptionOnFailingStatusCode(false);
			WEB.getOptions().setThrowExceptionOnScriptError(false);
			WEB.getOptions().setJavaScriptEnabled(true);
			WEB.getCookieManager().setCookiesEnabled(true);
			WEB.getOptions().setThrowExceptionOnScriptError(false);
			WEB.getOptions().setCssEnabled(false);

			// A non-XML response fails the cast, is logged, and gives false.
			XmlPage page = (XmlPage)WEB.getPage(url);
			SRC_TXT = page.asXml();
			
			rtn = true;
		} catch (Exception e) {
			etc.error("downSrc::"+e.toString());
		}
		
		return rtn;
	}
	
}
