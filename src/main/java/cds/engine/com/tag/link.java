/*
 * Builds a link element, adding rel, href and type only for the arguments that are non-null.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

public class link extends tag{
	public link(String rel,String href,String type){
		this.TAG = new elmt("link");
		if(rel!=null)this.TAG.addAttr("rel",  rel  );
		if(href!=null)this.TAG.addAttr("href",  href  );
		if(type!=null)this.TAG.addAttr("type", type);
	}
}
