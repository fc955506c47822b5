/*
 * Base for the crawlers, holding the shared config, a list of already-processed records and the
 * resume breakpoint. iniFilter loads trimmed lines into FILTER_LIST, and isFilter tests a record
 * against it only when the config's FILTER_BREAKPOINT is "on". iniBreakPoint parses the saved
 * breakpoint line into the breakpoint object that getUrls advances as it works.
 */
package cds.com.engine;

import cds.com.config_2;
import cds.com.vObject;
import cds.commons.etc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public abstract class vCrawler extends vObject {
	protected config_2 c = config_2.getInstance();
	/**
	 * Holds trimmed lines from iniFilter. A record matches only when it is exactly equal to one of
	 * them.
	 */
	protected ArrayList<String> FILTER_LIST;
	public breakpoint BREAK_POINT;
	protected boolean FIND_BREAK_POINT;

	public vCrawler() {
		this.FILTER_LIST = new ArrayList<String>();
		this.FIND_BREAK_POINT = false;
	}

	public abstract void run(File entry) throws Exception;

	/**
	 * Lines are appended, so calling this twice merges both files into the list.
	 */
	public void iniFilter(File filterFile) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filterFile));
			String ln = null;
			while ((ln = reader.readLine()) != null) {
				this.FILTER_LIST.add(ln.trim());
			}
			reader.close();
		} catch (IOException e) {
			System.out.println("[ERROR.vCrawler.isFilter]" + e.toString());
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * rec is not trimmed, so a record with surrounding spaces will not match a trimmed filter
	 * line.
	 */
	public boolean isFilter(String rec) throws Exception {
		boolean rtn = false;
		try {
			if ("on".equals(config_2.getInstance().FILTER_BREAKPOINT)
					&& this.FILTER_LIST.contains(rec)) {
				rtn = true;
			}
		} catch (Exception e) {
			System.out.println("[ERROR.vCrawler.isFilter]" + e.toString());
		}
		return rtn;
	}

	public void iniBreakPoint() {
		try {
			this.BREAK_POINT = new breakpoint();
			String BK = config_2.getInstance().readBreakPointFile();
			// breakpoint file format: main_entry,breakpoint_url,breakpoint_page
			if (!etc.isEmpty(BK)) {
				// Only a line with exactly three comma-separated parts is used, for example
				// "entry,pageUrl,7", which gives code 1 and page 7.
				String[] vs = BK.split(",");
				if (vs.length == 3) {
					this.BREAK_POINT.main_entry = vs[0];
					this.BREAK_POINT.breakpoint_url = vs[1];
					// If the page number fails to parse, main_entry and breakpoint_url are already
					// set but code stays 0, so nothing is resumed.
					this.BREAK_POINT.breakpoint_page = Integer
							.parseInt(vs[2]);
					this.BREAK_POINT.code = 1;
				}
			}
		} catch (Exception e) {
			System.out.println("[ERROR.vCrawler.isBreakPoint]" + e.toString());
		}
	}

	/**
	 * code values: 0 means no resume, 1 means searching for main_entry, 2 means the entry has been
	 * found and the page URL is to be restored, and 3 means the resume is done.
	 */
	public class breakpoint {
		public String main_entry;
		public String breakpoint_url;
		public int breakpoint_page;
		public int code;

		public breakpoint() {
			this.main_entry = "";
			this.breakpoint_url = "";
			this.breakpoint_page = 0;
			this.code = 0;
		}
	}
}
