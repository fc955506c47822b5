/*
 * Builds an empty head element that callers fill with children.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class headtag extends tag{

	public headtag(){
		TAG = new elmt("head");
	}
}
