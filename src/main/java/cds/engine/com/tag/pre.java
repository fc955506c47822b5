/*
 * Builds a pre element with an optional class; its text is set afterwards through text().
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class pre extends tag {
	
	public pre(String css){
		this.TAG = new elmt("pre");
		if(css !=null)this.TAG.addAttr("class", css);
	}
	
	public void text(String val){
		TAG.text(val);
	}
}
