/*
 * Thin wrapper that builds a standalone jsoup element from a tag name, lets callers set
 * attributes, text and children, and then hands the node out through getElement.
 */
package cds.engine.com;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;

public class elmt {
	private Element E;

	public elmt(String tagnm) {
		Tag tag = Tag.valueOf(tagnm);
		E = new Element(tag, tagnm);
	}
	
	public void addAttr(String key,String val) {
		E.attr(key, val);
	}

	public void text(String val) {
		E.text(val);
	}
	
	public Node getElement() {
		return E;
	}
	
	public void appendChild(Node child) {
		E.appendChild(child);
	}
}
