/*
 * Builds a script element with optional type and src attributes, each skipped when null; text()
 * sets the inline script body.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class script extends tag {

	public script(){
		TAG = new elmt("script");
	}
	public script(String src){
		TAG = new elmt("script");
		if(src!=null)TAG.addAttr("src", src );
	}
	public script(String type,String src){
		TAG = new elmt("script");
		if(type!=null)TAG.addAttr("type", type );
		if(src!=null)TAG.addAttr("src", src );	
	}
	public void text(String val){
		TAG.text(val);
	}
}
