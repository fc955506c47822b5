/*
 * Builds an anchor element, adding class, href, target and text only for non-null arguments;
 * style() sets the style attribute afterwards.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class a extends tag {

	public a(
			String css, 
			String href, 
			String target,
			String text){	
		this.TAG = new elmt("a");
		if(css !=null) this.TAG.addAttr("class", css);
		if(href!=null) this.TAG.addAttr("href",  href );
		if(target!=null) this.TAG.addAttr("target",  target );
		if(text!=null) this.TAG.text(text);
	}
		
	public void style(String val){
		this.TAG.addAttr("style", val);
	}
}
