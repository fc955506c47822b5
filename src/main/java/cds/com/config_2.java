/*
 * Singleton crawler configuration. ini reads the XML config into ConfigDoc, fills the path,
 * thumbnail and breakpoint fields, and creates engine objects from the class names given in the
 * config using reflection. The static engine fields it sets decide which mode engineControl.run
 * takes. The other methods append lines to log files, or read and overwrite the breakpoint file
 * that records crawl progress. getInstance only builds the object, so ini must run before the
 * fields hold configured values.
 */
package cds.com;

import cds.com.engine.vCrawler;
import cds.com.engine.vWebPages;
import cds.com.engine.vWebUrls;
import cds.commons.comxml;
import cds.commons.etc;
import cds.commons.vConfig;
import cds.engine.finder.iFinder;
import cds.engine.insert.iInsert;
import cds.engine.picture.iAction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * <b> 配置文件的读取<BR>
 * </b>
 *
 */
public class config_2 extends vConfig {
	public static final String OUT_PUT_ROOT = null;

	/**
	 * 获得web页面的总页数
	 */
	public int WEBPAGE_COUNT = 1;

	/**
	 * 标记是有沙箱目录
	 */
	public int FANGYUAN_SUB_DIR = 1;

	/**
	 * Holds a vWebUrls instance after ini, or stays null when urlparse is empty or the class's
	 * direct superclass name does not end in vWebUrls.
	 */
	public Object INPUT_ENGINE_URL_PARSE;

	/**
	 * Same as INPUT_ENGINE_URL_PARSE, but for pageparse and vWebPages.
	 */
	public Object INPUT_ENGINE_PAGE_PARSE;

	/**
	 * 链接获取引擎
	 */
	public String INPUT_URL_PARSE;
	/**
	 * 页面解析引擎
	 */
	public String INPUT_PAGE_PARSE;

	/**
	 * 图片下载路径
	 */
	public String OUTPUT_IMG_PATH;

	/**
	 * 断点文件路径(位于MONITOR_PATH下)
	 */
	public String MONITOR_BREAKPOINT;
	public Document ConfigDoc;

	/**
	 * 解析、入库、动作引擎
	 */
	public static iFinder INPUT_ENGINE_FINDER;
	/**
	 * These static engine fields are set together in ini, and more than one can be non-null if the
	 * engine class implements several interfaces. engineControl.run checks finder first, then
	 * insert, then action.
	 */
	public static iInsert INPUT_ENGINE_INSERT;
	public static iAction INPUT_ENGINE_ACTION;

	/**
	 * 已成功解析的文件
	 */
	public static ArrayList<String> FILTER_SUCESSLIST;

	/**
	 * 首页 linux 栏目编码
	 */
	public static int HOME_CODE_LINUX = 62;

	/**
	 * 缩略图: 原图目录, 输出目录, 宽, 高
	 */
	public String GALLERY_PATH;
	public String THUMB_PATH;
	/**
	 * THUMB_WITH and THUMB_HIGH stay 0 unless ini finds both thumbwith and thumbhigh set.
	 */
	public int THUMB_WITH;
	public int THUMB_HIGH;

	/**
	 * 入口链接
	 */
	public static String ENRTY_URL_4_CIREA = "http://jgsb.cirea.net.cn/PPerson/PPerson.aspx";
	/**
	 * 入口链接，中介页
	 */
	public static String ENRTY_URL_4_TAOFANG_JJR = "http://j.taofang.com/gz/";

	/**
	 * 入口链接，安居客-上海-二手房
	 */
	public static String ENRTY_URL_4_ANJUKE_ESF_SH = "http://shanghai.anjuke.com/sale/";

	/**
	 * 入口链接，安居客-深圳-租房
	 */
	public static String ENRTY_URL_4_ANJUKE_ZF_SZ = "http://sz.zu.anjuke.com/fangyuan";

	/**
	 * Private, so getInstance is the only way to build one. The comxml helper is given this
	 * instance.
	 */
	private config_2(String app) {
		this.XML = new comxml(this);
		this.APP_NAME = app;
	}

	private static config_2 instance = null;

	/**
	 * The first call creates the object with app name cdsCrawler and later calls return that same
	 * object. It does not call ini.
	 */
	public static config_2 getInstance() {
		if (instance == null) {
			instance = new config_2("cdsCrawler");
		}
		return instance;
	}

	/**
	 * 初始化系统配置文件
	 */
	public void ini() {

		try {
			// vini from vConfig runs before CONFIG_PATH and the other inherited fields are read.
			// Any exception anywhere in ini skips every later step and is only printed.
			vini();
			String val = etc.readWholeFile(CONFIG_PATH);

			// Parsed with the XML parser so the config's own tag names work in selectors such as
			// item#down-img-path and root monitor breakpoint.
			this.ConfigDoc = Jsoup.parse(val, "", Parser.xmlParser());

			this.getRootDef();
			this.getInputOutputDef();

			this.INPUT_ENTRYURL = this.XML.getConfigValue("input", "entryurl");

			this.FILTER_BREAKPOINT = this.XML.getConfigValue("filter", "breakpoint");

			this.INPUT_URL_PARSE = this.XML.getConfigValue("input", "urlparse");
			this.INPUT_PAGE_PARSE = this.XML.getConfigValue("input", "pageparse");

			// Thumbnail settings: source folder, output folder, width and height.
			this.GALLERY_PATH = convertPath(etc.replacePathWithPara(this.XML.getConfigValue("input", "gallerypath"), ROOT_PATH));
			this.THUMB_PATH = convertPath(etc.replacePathWithPara(this.XML.getConfigValue("input", "thumbpath"), ROOT_PATH));
			String with = this.XML.getConfigValue("input", "thumbwith");
			String high = this.XML.getConfigValue("input", "thumbhigh");
			// Both values must be non-empty. A non-numeric value throws and stops the rest of ini.
			if (!etc.isEmpty(with) && !etc.isEmpty(high)) {
				this.THUMB_WITH = Integer.parseInt(with.trim());
				this.THUMB_HIGH = Integer.parseInt(high.trim());
			}
			// If the config has no such item, first() returns null, the call throws, and the
			// remaining setup does not run.
			this.OUTPUT_IMG_PATH = this.ConfigDoc.select("item#down-img-path").first().text();
			etc.checkPath(OUTPUT_IMG_PATH);

			this.MONITOR_BREAKPOINT = this.ConfigDoc.select("root monitor breakpoint").first().text();
			// A bare name becomes a log path; for example, bp gives MONITOR_PATH + BAR + bp.log.
			if (!etc.isEmpty(MONITOR_BREAKPOINT)) {
				this.MONITOR_BREAKPOINT = MONITOR_PATH + BAR
						+ MONITOR_BREAKPOINT + ".log";
				etc.checkFile(MONITOR_BREAKPOINT);
			}

			// The crawler is set only when the direct superclass name ends with vCrawler. Each
			// engine field below gets its own newInstance, so those objects are separate from one
			// another.
			Class<?> c = Class.forName(this.INPUT_ENGINE);
			String ifc = c.getSuperclass().toString();
			if (ifc.endsWith("vCrawler")) {
				this.INPUT_ENGINE_CRAWLER = (vCrawler) c.newInstance();
			}
			// A parse, insert or other action engine is run by engineControl instead.
			INPUT_ENGINE_FINDER = iFinder.class.isAssignableFrom(c) ? (iFinder) c.newInstance() : null;
			INPUT_ENGINE_INSERT = iInsert.class.isAssignableFrom(c) ? (iInsert) c.newInstance() : null;
			INPUT_ENGINE_ACTION = iAction.class.isAssignableFrom(c) ? (iAction) c.newInstance() : null;

			// The URL parser is optional as well; getUrls falls back to webUrlEngine without it.
			if (this.INPUT_URL_PARSE != null && this.INPUT_URL_PARSE.length() > 0) {

				// Same direct-superclass name test as for the input engine.
				Class<?> url = Class.forName(this.INPUT_URL_PARSE);
				if (url.getSuperclass().toString().endsWith("vWebUrls")) {
					this.INPUT_ENGINE_URL_PARSE = (vWebUrls) url.newInstance();
				}
			}

			if (this.INPUT_PAGE_PARSE != null && this.INPUT_PAGE_PARSE.length() > 0) {

				Class<?> page = Class.forName(this.INPUT_PAGE_PARSE);
				String ipage = page.getSuperclass().toString();
				if (ipage.endsWith("vWebPages")) {
					this.INPUT_ENGINE_PAGE_PARSE = (vWebPages) page.newInstance();
				}
			}

			etc.debug("ini config finish");

		} catch (Exception e) {
			System.out.println("[ERROR.ini]" + e.toString());
		}

	}

	/**
	 * 重置断点文件，记录信息: [入口链接],[最后记录的链接],[最后记录的链接所在网页中的页数]
	 */
	public void resetBreakPointFile() {
		// Truncates the file only if it already exists. Any exception is swallowed.
		try {
			File file = new File(this.MONITOR_BREAKPOINT);
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 读取断点文件的记录信息: [入口链接],[最后记录的链接],[最后记录的链接所在网页中的页数]
	 */
	public String readBreakPointFile() {
		// Returns the last line of the file, in the form
		// main_entry,breakpoint_url,breakpoint_page. It returns an empty string for an empty or
		// unreadable file.
		String rtn = "";

		File file = new File(this.MONITOR_BREAKPOINT);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tmpString = null;
			while ((tmpString = reader.readLine()) != null) {
				rtn = tmpString;
			}
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {

				}
			}
		}

		return rtn;
	}

	/**
	 * 写断点文件的记录信息: [入口链接],[最后记录的链接],[最后记录的链接所在网页中的页数]
	 */
	public void writeBreakPointFile(vCrawler urls) {
		FileWriter fw = null;

		try {

			if (urls == null) {
				System.out.println("[ERROR.writeBreakPointFile]::writeBreakPointFile is null");
				return;
			}

			if (etc.isEmpty(urls.BREAK_POINT.main_entry)) {
				System.out.println("[ERROR.writeBreakPointFile]::main_entry is null");
				return;
			}

			if (etc.isEmpty(urls.BREAK_POINT.breakpoint_url)) {
				System.out.println("[ERROR.writeBreakPointFile]::breakpoint_url is null");
				return;
			}

			if (etc.isEmpty(Integer.toString(urls.BREAK_POINT.breakpoint_page))) {
				System.out.println("[ERROR.writeBreakPointFile]::breakpoint_page is null");
				return;
			}

			etc.checkFile(MONITOR_BREAKPOINT);
			fw = new FileWriter(this.MONITOR_BREAKPOINT, false);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(urls.BREAK_POINT.main_entry + "," + urls.BREAK_POINT.breakpoint_url
					+ "," + urls.BREAK_POINT.breakpoint_page);
			bw.flush();
			bw.close();
			fw.close();

		} catch (IOException e) {
			System.out.println("[writeBreakPointFile.Error:]" + e.toString());
		}
	}

	/**
	 * 将下载好的页面存入文件
	 *
	 * @param val
	 */
	public void writeSubPageFile(String val) {
		FileWriter fw = null;
		try {
			// Appends one line to the inherited OUTPUT_SUB_PAGE_FILE path; that file is not
			// created here first.
			fw = new FileWriter(OUTPUT_SUB_PAGE_FILE, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(val);
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException e) {
			System.out.println("[SYSTEM Error:]" + e.toString());
		}
	}

	/**
	 * 将下载好的页面存入文件
	 *
	 * @param val
	 */
	public void writeFinishFile(String val) {
		FileWriter fw = null;
		try {
			// Appends to OUTPUT_PATH/downfiles.log, which etc.checkFile prepares before it is
			// opened.
			String path = this.OUTPUT_PATH + BAR + "downfiles.log";
			etc.checkFile(path);
			fw = new FileWriter(path, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(val);
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException e) {
			System.out.println("[SYSTEM Error:]" + e.toString());
		}
	}

	/**
	 * 将图片列表存入文件
	 *
	 * @param val
	 */
	public void writeImgsFile(String val) {
		// Appends to <OUTPUT_PATH>/imgs.log, beside downfiles.log.
		String path = this.OUTPUT_PATH + BAR + "imgs.log";
		etc.writeStringAppend(val, path);
	}

	/**
	 * 将需要重新下载的页面存入文件
	 *
	 * @param val
	 */
	public void writeDownAgain(String val) {
		FileWriter fw = null;
		try {
			// Writes to OUTPUT_PATH/retry/503retry.log without preparing it first. If the retry
			// folder is absent, FileWriter throws an IOException, which is caught and printed.
			String path = this.OUTPUT_PATH + config_2.getInstance().BAR + "retry"
					+ config_2.getInstance().BAR + "503retry.log";
			fw = new FileWriter(path, true);// 503retry.log
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(val);
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException e) {
			System.out.println("[SYSTEM Error:]" + e.toString());
		}
	}

	/**
	 * 根据GUID获取路径（放在下下一级）
	 */
	public String getPathByGuid(String guid) {

		String rtn = "";

		try {

			// Turns the first three characters into three folder levels; for example, abc123 gives
			// /a/b/c/ when BAR is "/". A null GUID or one shorter than 3 characters gives an empty
			// string.
			if (guid == null || guid.length() < 3) {
				return rtn;
			}
			String a = guid.substring(0, 1);
			String b = guid.substring(1, 2);
			String c = guid.substring(2, 3);

			rtn = BAR + a + BAR + b + BAR + c + BAR;

		} catch (Exception e) {
			System.out.println("[ERROR.getPathFromGuid]::" + e.toString());
		}

		return rtn;
	}

}
