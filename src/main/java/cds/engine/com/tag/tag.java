/*
 * Base wrapper whose subclasses assign TAG in their constructors; every method here delegates to
 * TAG, so an instance whose TAG was never set throws on any call. appendChild(tag) unwraps the
 * other wrapper's element before appending.
 */
package cds.engine.com.tag;

import cds.engine.com.elmt;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class tag {

	elmt TAG;
	
	public void appendChild(tag e){
		this.TAG.appendChild(e.getTag().getElement());
	}
	public void appendChild(Element e){
		this.TAG.appendChild(e);
	}
	public void appendChild(Node e){
		this.TAG.appendChild(e);
	}
	
	public elmt getTag(){
		return TAG;
	}
	public void addID(String val){
		this.TAG.addAttr("id",val);
	}
	
	public void addAttr(String key,String val){
		this.TAG.addAttr(key, val);
	}
}
