/*
 * Builds a p element, adding a class and text only when they are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class p extends tag {
	
	public p(String css,String text){
		this.TAG = new elmt("p");
		if(css !=null)  this.TAG.addAttr("class", css);
		if(text !=null)  this.TAG.text(text);
	}
}
