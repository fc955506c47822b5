/*
 * Reads values with dom4j from the XML file at the shared vConfig's CONFIG_PATH, parsing the file
 * anew on every call. Most lookups first find the app element whose name attribute equals
 * APP_NAME, then the action element whose id equals ACTION_NAME, so those vConfig fields must be
 * set before any call. Parse and lookup errors are printed and rethrown as a plain Exception whose
 * message starts with "ini failed".
 */
package cds.commons;

import java.io.File;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class comxml {

	/**
	 * The settings object is read on each call, so field changes made after construction are seen
	 * by later lookups.
	 */
	private vConfig CONFIG;

	public comxml(vConfig config) {
		CONFIG = config;
	}

	public String getConfigInfo() throws Exception {
		String rtn = "";
		try {
			SAXReader reader = new SAXReader();
			Document document = reader.read(CONFIG.CONFIG_PATH);
			Element root = document.getRootElement();
			Element app = null;

			// 定位到APP层
			for (Iterator i = root.elementIterator("app"); i.hasNext();) {
				app = (Element) i.next();
				if (!app.attributeValue("name").equals(CONFIG.APP_NAME)) {
					// Resetting to null on a mismatch means a loop that runs out of app elements
					// leaves app null, which the check below turns into the empty-string result;
					// break keeps the first match.
					app = null;
					continue;
				}
				break;
			}
			if (app == null) {
				return rtn;
			}
			for (Iterator i = app.elementIterator("action"); i.hasNext();) {
				Element action = (Element) i.next();
				if (action.attributeValue("id").equals(CONFIG.ACTION_NAME)) {
					for (Iterator i2 = action.elementIterator(); i2.hasNext();) {
						Element v = (Element) i2.next();
						// Prints the comment attribute and full text of every child of the matched
						// action; the method returns an empty string on all paths, so its only
						// output is the console.
						String str = v.attributeValue("comment");
						System.out.println("-->>>" + str);
						System.out.println(v.getStringValue());
					}
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("[ERROR.getConfigInfo]" + e.toString());
			throw new Exception("ini failed" + e.toString());
		}
		System.out.println("[ROOT]:" + CONFIG.ACTION_ROOT);
		return rtn;
	}

	public String getRootAttrValue(String key) throws Exception {
		String rtn = "";
		try {
			SAXReader reader = new SAXReader();
			Document document = reader.read(CONFIG.CONFIG_PATH);
			Element root = document.getRootElement();
			rtn = root.attributeValue(key);
			return rtn;
		} catch (Exception e) {
			System.out.println("[ERROR.getRootAttrValue]" + e.toString());
			throw new Exception("ini failed" + e.toString());
		}
	}

	/**
	 * 读取配置值
	 * 
	 * @param nodename
	 *            <node></>
	 * @param key
	 *            <key></>
	 * @return
	 * @throws Exception
	 */
	public String getConfigValue(String nodename, String key) throws Exception {
		String rtn = "";
		try {
			SAXReader reader = new SAXReader();
			Document document = reader.read(CONFIG.CONFIG_PATH);
			Element root = document.getRootElement();
			Element app = null;

			// 定位到APP层
			for (Iterator i = root.elementIterator("app"); i.hasNext();) {
				app = (Element) i.next();
				if (!app.attributeValue("name").equals(CONFIG.APP_NAME)) {
					app = null;
					continue;
				}
				break;
			}
			if (app == null) {
				return rtn;
			}
			// 定位到Action层
			for (Iterator i = app.elementIterator("action"); i.hasNext();) {
				Element action = (Element) i.next();
				if (action.attributeValue("id").equals(CONFIG.ACTION_NAME)) {
					// 读取配置
					Node n = action.selectSingleNode(nodename);

					// nodename is evaluated as an XPath relative to the action, then key relative
					// to that node; for <action
					// id="a1"><input><engine>x</engine></input></action>, ("input", "engine")
					// gives "x", and a missing node at either step gives the empty string.
					if (n == null) {
						return rtn;
					}

					if (n.selectSingleNode(key) == null) {
						return rtn;
					}

					// getStringValue joins the text of the node and all its descendants.
					String str = n.selectSingleNode(key).getStringValue();
					return str;
				}
			}
		} catch (Exception e) {
			System.out.println("[ERROR.getConfigValue]" + e.toString());
			throw new Exception("ini failed" + e.toString());
		}
		return rtn;
	}

	/**
	 * 读取配置内容
	 * 
	 * @param nodename
	 * @return
	 * @throws Exception
	 */
	public String getConfigContent(String nodename) throws Exception {
		String rtn = "";
		try {
			SAXReader reader = new SAXReader();
			Document document = reader.read(CONFIG.CONFIG_PATH);
			Element root = document.getRootElement();
			Element app = null;

			// 定位到APP层
			for (Iterator i = root.elementIterator("app"); i.hasNext();) {
				app = (Element) i.next();
				if (!app.attributeValue("name").equals(CONFIG.APP_NAME)) {
					app = null;
					continue;
				}
				break;
			}
			if (app == null) {
				return rtn;
			}
			// 定位到Action层
			for (Iterator i = app.elementIterator("action"); i.hasNext();) {
				Element action = (Element) i.next();
				if (action.attributeValue("id").equals(CONFIG.ACTION_NAME)) {

					// 读取配置
					Node n = action.selectSingleNode(nodename);
					// getText returns only the node's own text, not that of its child elements as
					// getStringValue would.
					rtn = n.getText();
					return rtn;
				}
			}

		} catch (Exception e) {
			System.out.println("[ERROR.getConfigContent]" + e.toString());
			throw new Exception("ini failed" + e.toString());
		}
		return rtn;
	}

	public String getRoorValue(File configFile) throws Exception {
		String rtn = "";

		try {
			// The parent directory of configFile is the default result, e.g. /etc/app for
			// /etc/app/config.xml, kept when no custom element qualifies; the document itself is
			// read from CONFIG_PATH.
			rtn = configFile.getParent();
			SAXReader reader = new SAXReader();
			Document document = reader.read(CONFIG.CONFIG_PATH);
			Element root = document.getRootElement();
			Element app = null;

			for (Iterator i = root.elementIterator("root"); i.hasNext();) {
				app = (Element) i.next();
				Element e = null;
				for (Iterator i2 = app.elementIterator("custom"); i2.hasNext();) {
					e = (Element) i2.next();
					// 验证ROOT是否有效
					if ("true".equals(e.attributeValue("check"))) {
						rtn = e.getTextTrim();
						return rtn;
					}
				}
			}

		} catch (Exception e) {
			System.out.println("[ERROR.getConfigContent]" + e.toString());
			throw new Exception("ini failed" + e.toString());
		}

		return rtn;
	}

}
