/*
 * Builds a span element, adding a class and text only when they are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class span extends tag {

	public span(String css, String text) {
		this.TAG = new elmt("span");
		if (css != null)		this.TAG.addAttr("class", css);
		if (text != null)		this.TAG.text(text);
	}
}
