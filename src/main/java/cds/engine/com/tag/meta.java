/*
 * Builds an empty meta element; callers add its attributes through addAttr.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class meta extends tag {

	public meta() {
		this.TAG = new elmt("meta");
	}
}
