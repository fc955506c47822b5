/*
 * Downloads web pages listed in URL files and saves each one as local HTML. run passes every file
 * under c.INPUT_PATH to down, then the sub-page file last. down reads each line as a URL and
 * fetches it with its own HtmlUnit client, with CSS and JavaScript off. The page engine then
 * collects sub-page links and fetches the first image matched by the configured XPath. The page is
 * written as "<guid>.html" with image references rewritten to local files, and the success and
 * finish logs are updated. The page counter and sub-directory number live on the shared config
 * object c, so they carry over across files.
 */
package cds.com.engine;

import cds.commons.etc;
import cds.custom.engine.page.webPageEngine;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class getPages extends vCrawler {
	final WebClient WEBCLIENT = new WebClient();

	public getPages() {
		WEBCLIENT.getOptions().setCssEnabled(false);
		WEBCLIENT.getOptions().setJavaScriptEnabled(false);
	}

	@Override
	public void run(File entry) throws Exception {
		// f is declared outside the loop so the catch can report which input file was being
		// processed when the run stopped.
		String f = "";
		try {
			ArrayList<String> list = etc
					.getAllFiles(c.INPUT_PATH);
			etc.debug("get url input path:"
					+ c.INPUT_PATH);
			etc.debug("get url files:" + list.size());

			int i = 1;
			Iterator<String> it = list.iterator();
			while (it.hasNext()) {
				f = it.next();
				down(f);
				System.out.println("=======================" + i
						+ "/All File " + list.size() + "========================");
				i++;
			}

			// The sub-page file goes through down only after every input file, so it holds
			// whatever "guid,url" lines exist at that point.
			down(c.OUTPUT_SUB_PAGE_FILE);

		} catch (Exception e) {
			System.out.println("[ERROR-getPages-run]" + e.toString());
			System.out.println("[ERROR.File]" + f);
		}
	}

	public void down(String FileName) throws Exception {
		// Sub-page mode is chosen by exact string equality between the file name and
		// c.OUTPUT_SUB_PAGE_FILE.
		boolean isDownSubpage = false;
		if (FileName
				.equals(c.OUTPUT_SUB_PAGE_FILE)) {
			isDownSubpage = true;
		}
		BufferedReader reader = null;
		// The page engine named in input/pageparse, else webPageEngine; a new one per file.
		vWebPages webpage = c.INPUT_ENGINE_PAGE_PARSE != null
				? (vWebPages) c.INPUT_ENGINE_PAGE_PARSE.getClass().newInstance() : new webPageEngine();
		try {
			reader = new BufferedReader(new FileReader(new File(FileName)));
			String url = null;
			while ((url = reader.readLine()) != null) {
				// A sub-page line with no comma after its first character keeps an empty guid and
				// uses the whole line as the URL.
				String thisFileGuid = "";
				webpage.CURRENT_URL = url;
				if (isDownSubpage) {
					// sub page lines are stored as "guid,url"
					if (url.indexOf(",") > 0) {
						String[] fvals = url.split(",");
						thisFileGuid = fvals[0].trim();
						url = fvals[1].trim();
						webpage.CURRENT_URL = url;
					}
				} else {
					// Plain input lines get a fresh GUID, which becomes the saved file's name and
					// the first field of the finish record.
					thisFileGuid = etc.getGUID();
				}

				// The blank-line check runs after the guid split, so a sub-page line such as "abc,
				// " is skipped too.
				if (url.trim().length() == 0)
					continue;
				// A URL found in the filter list is treated as already done and is not fetched.
				if (this.isFilter(url)) {
					System.out.println("[SUCCESS URL::]" + url);
					continue;
				}
				// Each page gets its own client, closed after the page is saved or has failed.
				WebClient wc = new WebClient();
				wc.getOptions().setCssEnabled(false);
				wc.getOptions().setJavaScriptEnabled(false);
				String val = "";
				HtmlPage page = null;
				try {
					page = wc.getPage(url);
					webpage.HTMLPAGE = page;
					val = page.asXml();

					// start a new sub directory every 2000 pages
					if (c.WEBPAGE_COUNT % 2000 == 0) {
						c.FANGYUAN_SUB_DIR++;
					}
					Document doc = Jsoup.parse(val, "",
							Parser.xmlParser());

					// Sub-page discovery runs only for input files, so pages fetched from the
					// sub-page file never add further sub-pages.
					if (!isDownSubpage) {
						if (webpage.haveSubPage(doc)) {
							System.out.println("________::have sub page");
							webpage.getSubPagesUrl(doc, url, thisFileGuid);
						}
					}

					// The image XPath comes from the down-img action's item whose id equals
					// c.WEB_SET_ID.
					Element ie = c.ConfigDoc
							.select("action#down-img imgXpath item#"
									+ c.WEB_SET_ID)
							.first();
					etc.checkInstance(ie,
							"imgXpath not declare!");
					String select = c.ConfigDoc
							.select("action#down-img imgXpath item#"
									+ c.WEB_SET_ID)
							.first().text();
					webpage.stdDownImages(select, url);
				} catch (Exception e) {
					// A 503 is detected by searching the exception text. Such URLs go to the
					// download-again list, and every other failure goes to the failed log. In both
					// cases the page is not saved and the next line is read.
					String msg = e.toString();
					if (msg.contains("503")) {
						c.writeDownAgain(url);
					} else {
						c.writeFailed(
								"[ERROR-getPages-down]" + e.toString());
					}
					System.out.println("[ERROR-getPages-down]" + e.toString());
					wc.closeAllWindows();
					continue;
				}
				String path = c.OUTPUT_PATH
						+ c.BAR
						+ c.FANGYUAN_SUB_DIR;
				etc.checkPath(path);
				OutputStreamWriter out = new OutputStreamWriter(
						new FileOutputStream(
								path
										+ c.BAR
										+ thisFileGuid
										+ ".html"), "UTF-8");
				// Image references are replaced before writing, so the saved HTML points at the
				// downloaded files.
				val = webpage.replaceImgPath(val);
				out.write(val);
				// The counter only grows after a page has been written, so failed pages do not
				// advance the 2000-page directory rollover.
				c.WEBPAGE_COUNT++;
				System.out.println("[line]::" + c.WEBPAGE_COUNT);
				out.flush();
				out.close();
				wc.closeAllWindows();
				c.writeSuccess(url);
				// The finish record uses the same "guid,url" form that down parses in sub-page
				// mode.
				c.writeFinishFile(thisFileGuid + "," + url);
			}
		} catch (IOException ex) {
			// An IOException stops reading this file but lets run move on to the next one.
			System.out.println("Error:" + ex.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					System.out.println("Error:" + ex.toString());
				}
			}
		}
	}

	/**
	 * Returns true only when the item's skipimg attribute is exactly "true".
	 */
	private boolean isSkipImg() {
		boolean rtn = false;
		String val = c.ConfigDoc
				.select(
						"action#down-img imgXpath item#" + c.WEB_SET_ID).first()
				.attr("skipimg");
		if ("true".equals(val)) {
			return true;
		}
		return rtn;
	}

}
