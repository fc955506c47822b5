/*
 * Builds a title element whose text is the given text after a fixed prefix; null text leaves it
 * empty.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class title extends tag {

	public title(String text) {
		TAG = new elmt("title");
		if(text!=null) TAG.text("SrcFox-"+text);
	}
}
