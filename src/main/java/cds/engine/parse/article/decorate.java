/*
 * Post-processes an extracted value by rule key and returns the value unchanged for any key it
 * does not know.
 */
package cds.engine.parse.article;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 描 述:装饰解析器</br>
 * </p>
 */
public class decorate {


	/**
	 *　按key对解析出的值做处理
	 * @param key
	 * @param val
	 * @return
	 */
	public String action(String key, String val) {

		String rtn = val;
		// Keeps the first match, such as 2013-5-4 2:47, out of surrounding text; with no match val
		// comes back as is.
		if("finddate".equals(key)) {
			//寻找date
			//2013-5-4 2:47
			String p = "\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}";
			Pattern pattern = Pattern.compile(p);
			Matcher mat = pattern.matcher(val);
			if(mat.find()) {
				rtn = mat.group();
			}
		}
		else if("trimkeywords".equals(key)) {
			// Drops each two-CJK-character label followed by a full-width colon, then turns each
			// space into a comma: 标签：a b becomes a,b.
			String p = "[\\u4e00-\\u9fa5]{2}：";
			rtn = val.replaceAll(p, "").trim();
			rtn = rtn.replaceAll(" ", ",");
		}
		/*[去除标签词]*/
		else if("chinazmodel_trimkeywords".equals(key)) {
			//替换标签为""
			rtn = val.replace("标签", "").trim();
			//替换|分割符
			rtn = rtn.replace("|", ",").trim();
			//去除所有空格
			rtn = rtn.replace(" ", "");
			//最后替换所有标签
			rtn = rtn.replace("标签", "");
		}
		else if("2ctolinux_createdate".equals(key)) {
			// Same as finddate but keeps only the date part, e.g. 2013-5-4.
			String p = "\\d{4}-\\d{1,2}-\\d{1,2}";
			Pattern pattern = Pattern.compile(p);
			Matcher mat = pattern.matcher(val);
			if(mat.find()) {
				rtn = mat.group();
			}
		}
		return rtn;
	}
}
