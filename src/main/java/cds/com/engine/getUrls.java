/*
 * Collects link data from paginated listings and supports resuming after a failure. run asks a URL
 * engine for the entry URLs, and loopEntryGetUrls walks each entry page by page through
 * getNextPage. Each page's parseData output is appended to numbered ".log" files, with a new file
 * started every 100 pages. The shared BREAK_POINT tracks progress: code 1 skips entries until the
 * saved one, code 2 resumes at the saved page URL, and code 3 means the resume has happened. A
 * failure writes the breakpoint file and stops the run.
 */
package cds.com.engine;

import cds.com.config_2;
import cds.commons.etc;
import cds.custom.engine.urls.webUrlEngine;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;

public class getUrls extends vCrawler {
	/**
	 * This single client is handed to every URL engine and has its windows closed after each page.
	 */
	final WebClient WEBCLIENT;
	/**
	 * The output file number starts at 1, so the first data file is "1.log".
	 */
	private int FILE_COUNT;
	private FileWriter FW_DATA;
	private BufferedWriter BW_DATA;

	public getUrls() {
		FILE_COUNT = 1;
		WEBCLIENT = new WebClient();
		// The breakpoint is read at construction so run can skip ahead from the first entry.
		iniBreakPoint();
		WEBCLIENT.getOptions().setCssEnabled(false);
		WEBCLIENT.getOptions().setJavaScriptEnabled(false);
		// Output files are opened in append mode, so a resumed run adds to an existing "N.log"
		// rather than truncating it.
		createOutPutFile();
	}

	@Override
	public void run(File entry) throws Exception {
		// This engine only supplies the entry list. Each entry gets a fresh engine in
		// loopEntryGetUrls, so its PAGE_INDEX starts again at 1.
		vWebUrls urls = newUrlEngine();
		ArrayList<String> list = urls.getEntryURLs(c.INPUT_CITY,
				c.INPUT_TYPE, WEBCLIENT);
		Iterator<String> it = list.iterator();
		etc.debug(" get Entry URLS [SIZE::] " + list.size());
		int i = 1;
		try {
			etc.debug(" [STEP A::] loops ENTRY-URLS");
			while (it.hasNext()) {
				String entryUrl = it.next();
				// when resuming, skip entries until the one recorded in the breakpoint
				if (BREAK_POINT.code == 1) {
					if (entryUrl.equals(BREAK_POINT.main_entry)) {
						// Code 2 tells loopEntryGetUrls to jump to the saved page URL. If the
						// saved entry never appears, every entry is skipped. i still counts
						// skipped entries so the printed number matches the list position.
						BREAK_POINT.code = 2;
					} else {
						++i;
						continue;
					}
					
				}
				loopEntryGetUrls(entryUrl, i);
				++i;
			}
			etc.debug(" [STEP A::] ENDS");
			BW_DATA.close();
			FW_DATA.close();
		} catch (Exception e) {
			// On failure the buffered writer is closed quietly, the error is logged and then
			// rethrown to the caller.
			IOUtils.closeQuietly(BW_DATA);
			System.out.println("[ERROR.run]" + e.toString());
			config_2.getInstance().writeFailed(e.toString());
			throw new Exception("[ERROR.run]" + e.toString());
		}
	}

	private void loopEntryGetUrls(String URL, int idx) throws Exception {
		vWebUrls urls = newUrlEngine();
		try {
			urls.ENTRY_URL = URL;
			urls.CURRENT_URL = URL;
			urls.WEB_CLIENT = this.WEBCLIENT;
			// A fresh entry restarts the breakpoint page at 1, while a resumed entry keeps the
			// page number read from the file.
			if (BREAK_POINT.code != 2) {
				BREAK_POINT.breakpoint_page = 1;
			}
			etc.debug(" [STEP B::] + loops Next-Page");
			while (true) {
				// resume from the page recorded in the breakpoint
				if (BREAK_POINT.code == 2) {
					urls.CURRENT_URL = BREAK_POINT.breakpoint_url;
					BREAK_POINT.code = 3;
					// Restoring PAGE_INDEX keeps url_id values and the 100-page file rollover
					// consistent with the interrupted run.
					urls.PAGE_INDEX = BREAK_POINT.breakpoint_page;
				}
				// The breakpoint fields are set before the page is processed, so a failure saves
				// the page being worked on rather than the last finished one.
				BREAK_POINT.main_entry = urls.ENTRY_URL;
				BREAK_POINT.breakpoint_url = urls.CURRENT_URL;
				String PageLinks = "";
				String url_id = urls.CURRENT_URL + "," + (urls.PAGE_INDEX);
				if (!isFilter(url_id)) {
					PageLinks = urls
							.parseData(config_2.getInstance().INPUT_TYPE);
					config_2.getInstance().writeData(
							PageLinks, this.BW_DATA);
					config_2.getInstance().writeSuccess(
							url_id);
					// start a new output file every 100 pages
					if ((urls.PAGE_INDEX) % 100 == 0) {
						this.BW_DATA.close();
						++this.FILE_COUNT;
						this.createOutPutFile();
					}

					System.out.println("========  [Entry num::" + idx
							+ "  /Page::" + urls.PAGE_INDEX + "  /OutFile::"
							+ this.FILE_COUNT + "  /Entry url:: "
							+ urls.ENTRY_URL + "]   ========" + "\r\n"
							+ PageLinks);
				} else {
					System.out.println("[SKIP.SUCCESS.PAGE::]" + url_id);
				}
				++urls.PAGE_INDEX;
				++BREAK_POINT.breakpoint_page;
				// objs[0] holds the next page, and null there ends the entry. objs[1] holds its
				// URL, and a missing or empty URL raises the exception that saves the breakpoint.
				Object[] objs = urls
						.getNextPage(config_2.getInstance().INPUT_TYPE);
				if (objs[0] == null) {
					System.out
							.println("[finished]::this entry is finished!");
					etc.debug(" [STEP B::] END");
					break;
				}
				if (objs[1] == null || etc.isEmpty((String) objs[1])) {
					if (objs[1] != null) {
						System.out.println("[ERROR.EXIT]::next page is not valid URL::"
								+ objs[1]);
					} else {
						System.out.println("[ERROR.EXIT]::next page is not valid URL:: null");
					}
					throw new Exception(
							"[ERROR.loopEntryGetUrls.next page is not valid URL]");
				}
				urls.CURRENT_URL = (String) objs[1];
				HtmlPage pageNext = (HtmlPage) objs[0];
				// wait needs the page's monitor, hence the synchronized block. It gives a pause of
				// up to 2000 ms before the next page is requested.
				synchronized (pageNext) {
					try {
						pageNext.wait(2000);
					} catch (InterruptedException e) {
						System.out.println("[ERROR]" + e.toString());
						config_2.getInstance().writeFailed(
								"[ERROR].synchronized."
										+ e.toString());
					}
				}
				this.WEBCLIENT.closeAllWindows();
				System.gc();
			}

		} catch (Exception e) {
			config_2.getInstance().writeFailed(
					"[ERROR.loopEntryGetUrls]"
							+ e.toString()
							+ "  "
							+ "[CURRENT_URL]"
							+ urls.CURRENT_URL);
			// The breakpoint file is written from the fields set at the top of the loop, and the
			// rethrow ends run as well.
			config_2.getInstance().writeBreakPointFile(this);
			throw new Exception("[ERROR.loopEntryGetUrls]" + e.toString());
		}
	}

	/**
	 * A new URL engine of the class named in input/urlparse, else a webUrlEngine.
	 */
	private vWebUrls newUrlEngine() throws Exception {
		Object named = c.INPUT_ENGINE_URL_PARSE;
		if (named != null) {
			return (vWebUrls) named.getClass().newInstance();
		}
		return new webUrlEngine();
	}

	private void createOutPutFile() {
		// If the file cannot be opened, the error is printed and the writer fields keep their
		// previous values.
		try {
			this.FW_DATA = new FileWriter(
					config_2.getInstance().OUTPUT_PATH
							+ config_2.getInstance().BAR
							+ this.FILE_COUNT + ".log", true);
			this.BW_DATA = new BufferedWriter(this.FW_DATA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
