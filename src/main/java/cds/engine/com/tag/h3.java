/*
 * Builds an h3 element, adding text and an optional class only when those arguments are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class h3 extends tag {

	public h3(String text) {
		this.TAG = new elmt("h3");
		if(text!=null)	this.TAG.text(text);
	}

	public h3(String text, String css) {
		this.TAG = new elmt("h3");
		if (text != null)	this.TAG.text(text);
		if (css != null)	this.TAG.addAttr("class", css);
	}
}
