/*
 * Small helpers: stripping strings down to word characters, building a three-level directory path
 * from a guid's first three characters, quoting SQL values, and filtering jsoup elements by exact
 * class.
 */
package cds.commons;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class utils {

    /**
     * 替换非法字符
     * 
     * @param val
     * @return
     */
    public static String replace(String val) {
        String rtn = val;
        String reg = "([^a-zA-Z0-9_\u4e00-\u9fa5])";
        rtn = rtn.replaceAll(reg, "");
        return rtn;
    }
    
    public String getPathFromGuid(String guid,String prefix,String BAR){
        String rtn = "";
        try{
            // Guids shorter than three characters give an empty string; guid "abc123", prefix
            // ".html" and BAR "/" yield "/a/b/c/abc123.html", whose parent from
            // getParentPathByGuid is "/a/b/c".
            if(guid==null||guid.length()<3){
                return rtn;
            }
            String a=guid.substring(0, 1);
            String b=guid.substring(1, 2);
            String c=guid.substring(2, 3);
            rtn=BAR+a+BAR+b+BAR+c+BAR+guid+prefix;

        }catch(Exception e){
            System.out.println("[ERROR.getPathFromGuid]::"+e.toString());
        }
        return rtn;
    }
    
    public String getParentPathByGuid(String guid,String BAR){
        String rtn = "";
        try{
            if(guid==null||guid.length()<3){
                return rtn;
            }
            String a=guid.substring(0, 1);
            String b=guid.substring(1, 2);
            String c=guid.substring(2, 3);
            rtn=BAR+a+BAR+b+BAR+c;

        }catch(Exception e){
            System.out.println("[ERROR-getPathByGuid]::"+e.toString());
        }
        return rtn;
    }
    
    

    /**
     * 为sql值添加单引号
     * 
     * @param val
     * @return
     */
    public static String V(String val) {
        String rtn = "";

        rtn = "'" + etc.formatSQL(val) + "'";

        return rtn;
    }
	
	public static List<Element> getElementsByAccurateCSS(Document doc,String tag, String css){
	    List<Element> rtn=new ArrayList<Element>();
	    Elements es=doc.getElementsByTag(tag);
	    for(Element e:es){
	        // The whole class attribute must equal css, so class "x y" does not match "x".
	        if(css.equals(e.attr("class"))){
	            rtn.add(e);
	        }
	    }
	    return rtn;
	}
}
