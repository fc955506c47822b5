/*
 * Builds an h4 element, setting its text only when it is non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class h4 extends tag{

	public h4(String text){
		this.TAG = new elmt("h4");
		if(text!=null)this.TAG.text(text);
	}
}
