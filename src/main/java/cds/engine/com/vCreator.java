/*
 * Base for generators that rebuild a document under an engine configuration, with a shared cleanup
 * step driven by the namespace's delete items.
 */
package cds.engine.com;

import cds.com.config.entity.engine;
import cds.com.vObject;
import cds.commons.etc;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class vCreator extends vObject{
	public abstract Document generate(Document doc, engine engine) throws Exception;
	
	/**
	 * Each item's text is a CSS query on e; with attributes, every attribute value names an
	 * attribute stripped from the matches (for example <item x="style">img</item> strips style
	 * from all img); without them, the matches are removed. e is changed in place and returned.
	 */
	public Element deleteElementBySelects(Element e,String id) {
		Element rtn = e;
		Elements es = c.ConfigDoc.select("namespace#"+id+" delete item");
		if(es!=null && es.size()!=0) {
			for(Element et : es) {
				if(et.attributes().size()>0) {
					Attributes as = et.attributes();
					for(Attribute a: as) {
						rtn.select(et.text()).removeAttr(a.getValue());
					}
				}else {	
					if(!etc.isEmpty(et.text())) {
						rtn.select(et.text()).remove();
					}
				}
			}
		}
		return rtn;
	}
	
}
