package cds.com.createhtml;

import cds.com.consts;
import cds.commons.etc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class utils {
	/**
	 * get config.xml file
	 * 
	 * @return config.xml's path
	 */
	public static String getConfigFile() {
		String rtn = "";
		String appPath = etc.getAppPath(entry.class);
		File file = new File(appPath);
		// Builds <parent of app path>\config\config.xml with backslash separators.
		String path = file.getParent() + "\\" + "config";
		rtn = path + "\\" + "config.xml";
		return rtn;
	}

	/**
	 * Replace special char
	 */
	public static String replace(String val) {
		String rtn = val;
		// Keeps only ASCII letters, digits, underscore and CJK ideographs U+4E00 to U+9FA5, so
		// 'a-b c!' becomes 'abc'.
		String reg = "([^a-zA-Z0-9_\u4E00-\u9FA5])";
		rtn = rtn.replaceAll(reg, "");
		return rtn;
	}

	/**
	 * get name from guid, for example, 'c18256a8-2521-407d-b486-f0957638c3bc' to .csv , it will return '/c/1/8/c18256a8-2521-407d-b486-f0957638c3bc.csv'
	 * 
	 * @param guid
	 * @param ext file extension, should be start with '.', for example, '.csv', or '.cjm'
	 * 
	 * @return string
	 */
	public static String getPathFromGuid(String guid, String ext) {
		String rtn = "";
		try {
			// Three leading characters are needed, so null or shorter guids give an empty string.
			if (guid == null || guid.length() < 3) {
				return rtn;
			}
			String s1 = guid.substring(0, 1);
			String s2 = guid.substring(1, 2);
			String s3 = guid.substring(2, 3);
			// ext is appended as given, so an empty ext gives no extension.
			rtn = consts.BAR + s1 + consts.BAR + s2 + consts.BAR + s3 + consts.BAR + guid + ext;
		} catch (Exception e) {
			etc.error("[ERROR.getPathFromGuid]::" + e.toString());
		}
		return rtn;
	}

	/**
	 * quote sql
	 */
	public static String V(String val) {
		String rtn = "";
		rtn = "'" + etc.formatSQL(val) + "'";
		return rtn;
	}

	/**
	 * returns the name unchanged
	 */
	public static String getTitleByNameSpace(String nm) {
		String rtn = nm;
		return rtn;
	}

	/**
	 * get elements by tag, and check attr of css
	 */
	public static List<Element> getElementsByAccurateCSS(Document doc, String tag, String css) {
		List<Element> rtn = new ArrayList<Element>();
		Elements es = doc.getElementsByTag(tag);
		for (Element e : es) {
			// The whole class attribute must equal css, so an element with class 'a b' does not
			// match css 'a'.
			if (css.equals(e.attr("class"))) {
				rtn.add(e);
			}
		}
		return rtn;
	}
}
