/*
 * Builds an h1 element, adding text and a class only when those arguments are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class h1 extends tag{

	public h1(String text){
		this.TAG = new elmt("h1");
		if(text!=null)this.TAG.text(text);
	}
	
	public h1(String text,String css){
		this.TAG = new elmt("h1");
		if(text!=null)this.TAG.text(text);
		if(css!=null)this.TAG.addAttr("class", css);
	}
}
