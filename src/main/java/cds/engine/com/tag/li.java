/*
 * Builds an li element, with or without a class, whose text can be set after construction through
 * text().
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class li extends tag {

	public li(){
		this.TAG = new elmt("li");		
	}
	public li(String css){
		this.TAG = new elmt("li");
		if(css !=null)this.TAG.addAttr("class", css);				
	}
	public void text(String val){
		this.TAG.text(val);
	}
}
