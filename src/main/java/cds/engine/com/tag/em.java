/*
 * Builds an empty em element with no attributes.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class em extends tag {

	public em(){
		TAG = new elmt("em");
	}
}
