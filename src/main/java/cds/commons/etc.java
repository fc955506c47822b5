package cds.commons;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;

/**
 * Shared helpers of the crawler, the site generator and the library classes.
 */
public class etc {

	/**
	 * Placeholder of configured paths that stands for the root path.
	 */
	public static final String ROOT_PARA = "$ROOT";

	public static void error(String val) {
		System.out.println("[ERROR]" + val);
	}

	public static void debug(String val) {
		System.out.println("[DEBUG]" + val);
	}

	public static boolean isEmpty(String val) {
		return val == null || val.length() == 0;
	}

	public static boolean isNull(Object val) {
		return val == null;
	}

	public static boolean isNumeric(String val) {
		return !isEmpty(val) && val.matches("[0-9]+");
	}

	/**
	 * Fails with an unchecked exception when obj is null; msg names what is missing.
	 */
	public static void checkInstance(Object obj, String msg) {
		if (obj == null) {
			throw new IllegalStateException("[ERROR-checkInstance]" + msg + " not found");
		}
	}

	/**
	 * Creates the folder and its parents when missing.
	 */
	public static void checkPath(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Creates an empty file, and its folder, when missing.
	 */
	public static void checkFile(String path) {
		try {
			File f = new File(path);
			if (!f.exists()) {
				if (f.getParentFile() != null) {
					checkPath(f.getParent());
				}
				f.createNewFile();
			}
		} catch (Exception e) {
			error("[ERROR-checkFile]" + path + " " + e.toString());
		}
	}

	public static boolean checkPathorFileExist(String path) {
		boolean rtn = new File(path).exists();
		if (!rtn) {
			error("[ERROR-checkPathorFileExist]" + path + " not exist");
		}
		return rtn;
	}

	public static String readWholeFile(String path) {
		String rtn = "";
		try {
			rtn = FileUtils.readFileToString(new File(path), "UTF-8");
		} catch (Exception e) {
			error("[ERROR-readWholeFile]" + e.toString());
		}
		return rtn;
	}

	/**
	 * Appends val as one line to the file at path.
	 */
	public static void writeStringAppend(String val, String path) {
		try {
			checkFile(path);
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8");
			out.write(val + "\n");
			out.close();
		} catch (Exception e) {
			error("[ERROR-writeStringAppend]" + e.toString());
		}
	}

	/**
	 * The paths of the files directly in the folder, sorted by name; empty when it is missing.
	 */
	public static ArrayList<String> getAllFiles(String path) {
		ArrayList<String> rtn = new ArrayList<String>();
		File[] fs = new File(path).listFiles();
		if (fs == null) {
			return rtn;
		}
		for (File f : fs) {
			if (f.isFile()) {
				rtn.add(f.getAbsolutePath());
			}
		}
		Collections.sort(rtn);
		return rtn;
	}

	/**
	 * Every file under the folder and its sub-folders.
	 */
	public static List<File> scanFile(File dir) {
		List<File> rtn = new ArrayList<File>();
		if (dir.isDirectory()) {
			rtn.addAll(FileUtils.listFiles(dir, null, true));
		}
		Collections.sort(rtn);
		return rtn;
	}

	public static String getGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * A random whole number from min to max, both included.
	 */
	public static int getRandomInt(int min, int max) {
		return min + new Random().nextInt(max - min + 1);
	}

	public static String trimTail(String val) {
		return trimTail(val, ",");
	}

	/**
	 * Cuts tail once from the end of val.
	 */
	public static String trimTail(String val, String tail) {
		String rtn = val;
		if (rtn != null && rtn.endsWith(tail)) {
			rtn = rtn.substring(0, rtn.length() - tail.length());
		}
		return rtn;
	}

	/**
	 * Escapes a value for a quoted SQL literal; null gives "".
	 */
	public static String formatSQL(String val) {
		if (val == null) {
			return "";
		}
		return val.replace("\\", "\\\\").replace("'", "''");
	}

	public static String replaceSpecialChar(String val) {
		return utils.replace(val);
	}

	/**
	 * White space is folded and the ends trimmed.
	 */
	public static String getPurifyString(String val) {
		if (val == null) {
			return "";
		}
		return val.replaceAll("\\s+", " ").trim();
	}

	public static String replacePathWithPara(String path, String root) {
		return path.replace(ROOT_PARA, root);
	}

	/**
	 * url resolved against the address of the page it stands in.
	 */
	public static String formatURL(String base, String url) {
		String rtn = url;
		try {
			rtn = new URL(new URL(base), url.trim()).toString();
		} catch (Exception e) {
			error("[ERROR-formatURL]" + e.toString());
		}
		return rtn;
	}

	public static String getAbsoluteURL(String base, String url) {
		return formatURL(base, url);
	}

	public static String map2json(Map<String, ?> map) {
		return JSONObject.fromObject(map).toString();
	}

	public static HashMap<String, Object> json2Map(String json) {
		HashMap<String, Object> rtn = new HashMap<String, Object>();
		JSONObject obj = JSONObject.fromObject(json);
		for (Iterator<?> it = obj.keys(); it.hasNext();) {
			String key = it.next().toString();
			rtn.put(key, obj.get(key));
		}
		return rtn;
	}

	/**
	 * A statement as JSON: cmd, target (the table) and paras (column to value).
	 */
	public static class SQLMAP {
		public String cmd;
		public String target;
		public HashMap<String, Object> paras;

		public SQLMAP(String json) {
			HashMap<String, Object> m = json2Map(json);
			cmd = String.valueOf(m.get("cmd"));
			target = String.valueOf(m.get("target"));
			paras = json2Map(String.valueOf(m.get("paras")));
		}
	}

	public static String json2InsertSQL(SQLMAP sm) {
		StringBuilder cols = new StringBuilder();
		StringBuilder vals = new StringBuilder();
		for (String key : sm.paras.keySet()) {
			cols.append(key).append(",");
			vals.append("'").append(formatSQL(String.valueOf(sm.paras.get(key)))).append("',");
		}
		return sm.cmd + " INTO " + sm.target + " (" + trimTail(cols.toString()) + ") VALUES ("
				+ trimTail(vals.toString()) + ")";
	}

	public static <T> List<T> reverseListOrder(List<T> list) {
		List<T> rtn = new ArrayList<T>(list);
		Collections.reverse(rtn);
		return rtn;
	}

	/**
	 * Width and height of an image file; {0, 0} when it cannot be read.
	 */
	public static int[] getImgSize(String path) {
		int[] rtn = new int[] { 0, 0 };
		try {
			BufferedImage img = ImageIO.read(new File(path));
			rtn[0] = img.getWidth();
			rtn[1] = img.getHeight();
		} catch (Exception e) {
			error("[ERROR-getImgSize]" + path + " " + e.toString());
		}
		return rtn;
	}

	/**
	 * The folder or jar that the class was loaded from.
	 */
	public static String getAppPath(Class<?> cls) {
		String rtn = "";
		try {
			rtn = new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
		} catch (Exception e) {
			error("[ERROR-getAppPath]" + e.toString());
		}
		return rtn;
	}
}
