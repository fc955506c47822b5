/*
 * Builds an img element, adding src, width, height and alt only for the arguments that are
 * non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class img extends tag {
	
	public img(String src,String width,String height,String alt){
		this.TAG = new elmt("img");
		if(src!=null)this.TAG.addAttr("src", src );
		if(width!=null)this.TAG.addAttr("width", width);
		if(height!=null)this.TAG.addAttr("height", height);
		if(alt!=null)this.TAG.addAttr("alt", alt);
	}
}
