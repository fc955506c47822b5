/*
 * Builds a ul element with an optional class; addID sets its id attribute.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class ul extends tag {

	public ul(String css){
		this.TAG = new elmt("ul");
		if(css !=null)this.TAG.addAttr("class", css);
	}
	@Override
	public void addID(String val){
		this.TAG.addAttr("id",val);
	}
}
