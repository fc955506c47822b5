/*
 * Builds an iframe that always has frameborder 0, scrolling no and allowtransparency true, adding
 * src, width and height only when non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class iframe extends tag {
	
	public iframe(String src,String width,String height){
		this.TAG = new elmt("iframe");
		this.TAG.addAttr("frameborder", "0");
		this.TAG.addAttr("scrolling", "no");
		this.TAG.addAttr("allowtransparency", "true");
		if(src!=null)this.TAG.addAttr("src", src );
		if(width!=null)this.TAG.addAttr("width", width);
		if(height!=null)this.TAG.addAttr("height", height);
	}
}
