package cds.com.createhtml;

import cds.com.config.config;
import cds.commons.etc;
import cds.engine.com.engineControl;

public class entry {

	public static void main(String args[]) {
		try {
			// With fewer than three arguments a message is logged, but initialisation below still
			// runs.
			if (args.length < 3) {
				etc.debug("[INFO] Please Input action name & config & os");
				config.getInstance();
			}
			config c = config.getInstance();
			c.setActionName(args[0]);
			c.setConfigPath(args[1]);
			c.setOS(args[2]);
			c.ini();
			new engineControl().action(c.ACTION_NAME);

		} catch (Exception e) {
			etc.error("[ERROR-main]" + e.toString());
		}

	}

	/**
	 * insert articles
	 */
	public static void insertArticle() {
		engineControl ec = new engineControl();
		ec.action("article");
	}

	/**
	 * get instance's name from the last segment of a path
	 */
	public static String getEntryNm() {
		String rtn = "";
		try {
			// Example: '/a/b/c1' splits into '', 'a', 'b', 'c1', so 'c1' is returned.
			String serialNamePath = "/a/b/c1";
			String[] nms = serialNamePath.split("/");
			if (nms.length > 1) {
				rtn = nms[nms.length - 1];
			}
			etc.debug("--->" + rtn);
		} catch (Exception e) {
			etc.error("--->" + e.toString());
		}
		return rtn;
	}
}
