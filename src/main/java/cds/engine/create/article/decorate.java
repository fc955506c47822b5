/*
 * For the key finddate, returns the first match of four digits, a hyphen, one or two digits, a
 * hyphen and one or two digits found in val; any other key, or no match, returns an empty string.
 */
package cds.engine.create.article;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class decorate {

	public String action(String key,String val){
		String rtn = "";
		if("finddate".equals(key)){
			String p = "\\d{4}-\\d{1,2}-\\d{1,2}";
			Pattern pattern = Pattern.compile(p);
			Matcher mat= pattern.matcher(val);
			if(mat.find())rtn = mat.group();
		} 
		return rtn;
	}
}
