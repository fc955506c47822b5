/*
 * Builds a style element with optional type and media attributes; text() supplies the stylesheet
 * content.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class style extends tag {

	public style(){
		TAG = new elmt("style");
	}
	public style(String type,String media){
		TAG = new elmt("style");
		if(type!=null)TAG.addAttr("type", type );
		if(media!=null)TAG.addAttr("media", media );
	}

	public void text(String val){
		TAG.text(val);
	}
}
