package cds.com.config;

import cds.com.vObject;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.SgmlPage;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

public class downXml extends vObject {
	public final WebClient WEB = new WebClient(BrowserVersion.FIREFOX_17);
	
	public String SRC_TXT = "";
	
	public downXml() {
		
	}

	/**
	 * Returns true only when the response parses as an XML or HTML page. SRC_TXT changes only on success.
	 */
	public boolean action(String url){
		boolean rtn = false;
		
		try {
			// Error statuses do not throw, so an XML body sent with an error status is still
			// accepted; an HTML error page is not.
			WEB.getOptions().setThrowExceptionOnFailingStatusCode(false);
			WEB.getOptions().setThrowExceptionOnScriptError(false);
			WEB.getOptions().setJavaScriptEnabled(true);
			WEB.getCookieManager().setCookiesEnabled(true);
			WEB.getOptions().setThrowExceptionOnScriptError(false);
			WEB.getOptions().setCssEnabled(false);

			// An HTML page gives its text as served; any other response fails the cast, is logged, and gives false.
			SgmlPage page = (SgmlPage)WEB.getPage(url);
			if(page instanceof HtmlPage && page.getWebResponse().getStatusCode() >= 400) throw new Exception("status " + page.getWebResponse().getStatusCode());
			SRC_TXT = page instanceof HtmlPage ? page.getWebResponse().getContentAsString() : page.asXml();
			
			rtn = true;
		} catch (Exception e) {
			etc.error("downSrc::"+e.toString());
		}
		
		return rtn;
	}
	
}
