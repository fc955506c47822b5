/*
 * Builds a div element, adding a class and text only when those arguments are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class div extends tag{

	public div(String css){
		this.TAG = new elmt("div");
		if(css !=null)this.TAG.addAttr("class", css);
	}
	public div(String css,String text){
		this.TAG = new elmt("div");
		if(css !=null)this.TAG.addAttr("class", css);
		if(text!=null) this.TAG.text(text);
	}
}
