/*
 * Base for URL engines. getEntryURLs lists the starting pages, and parseData returns one page's
 * link data. getNextPage returns {page, nextUrl}, with a null page marking the end. getUrls sets
 * the ENTRY_URL, CURRENT_URL and WEB_CLIENT fields before calling them.
 */
package cds.com.engine;

import cds.com.config_2;
import cds.com.vObject;

import com.gargoylesoftware.htmlunit.WebClient;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public abstract class vWebUrls extends vObject {
	protected config_2 c = config_2.getInstance();
	public int PAGE_INDEX;
	public String ENTRY_URL;
	public String CURRENT_URL;
	public WebClient WEB_CLIENT;

	public vWebUrls() {
		// Pages are numbered from 1, which getUrls uses for its 100-page file rollover.
		this.PAGE_INDEX = 1;
	}

	public abstract ArrayList<String> getEntryURLs(String city, String type,
			WebClient client);

	public abstract String parseData(String type) throws Exception;

	public abstract Object[] getNextPage(String type) throws Exception;

	/**
	 * Fetches CURRENT_URL with Jsoup, and returns null if the request fails in any way.
	 */
	public Document getJsoupDoc() {
		Document rtn = null;
		try {
			rtn = Jsoup.connect(this.CURRENT_URL).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
}
