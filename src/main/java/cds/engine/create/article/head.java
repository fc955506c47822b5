/*
 * Replaces the first head element of the page with a newly built one. The new head holds a title
 * taken from the current article's title, a UTF-8 content-type meta, nine stylesheet links and the
 * script tags for the syntax highlighter. generate throws when the document has no head element.
 * Errors inside getWholeContent are only logged, and they leave the returned element null.
 */
package cds.engine.create.article;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.headtag;
import cds.engine.com.tag.link;
import cds.engine.com.tag.meta;
import cds.engine.com.tag.script;
import cds.engine.com.tag.title;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class head extends vCreator{

	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		Document rtn = null;
		try{
			rtn = doc;
			rtn.getElementsByTag("head").first().replaceWith(getWholeContent());
		}catch(Exception e){
			etc.error("[ERROR-header-generate]"+e.toString());
			throw e;
		}
		return rtn;
	}
	private Element getWholeContent(){
		Element rtn = null;
		try{
			headtag h= new headtag();
			title t = new title(c.ARTICLE_PARSER.getTitle());
			meta	m = new meta();
			m.addAttr("http-equiv","Content-Type");
			m.addAttr("content","text/html");
			m.addAttr("charset","utf-8");
			
			// These hrefs are relative, so the browser resolves them against the location of the
			// saved page.
			link	l1 = new link("stylesheet","../../opt/css/style_main2.css","text/css");
			link	l2 = new link("stylesheet","../../opt/css/style_img.css","text/css");
			link	l3 = new link("stylesheet","../../opt/css/topbar.css","text/css");
			link	l4 = new link("stylesheet","../../opt/css/btnbar.css","text/css");
			link	l5 = new link("stylesheet","../../opt/css/tagbar.css","text/css");
			link	l6 = new link("stylesheet","../../opt/css/table1.css","text/css");
			link	l7 = new link("stylesheet","../../opt/css/style.css","text/css");
			link	l8 = new link("stylesheet","../../opt/css/shCore.css","text/css");
			link	l9 = new link("stylesheet","../../opt/css/shThemeDefault.css","text/css");
			script s0 = new script();
			// The script sources start with ./ while the stylesheets start with ../../, so from
			// the same page they resolve against different directories.
			script s1 = new script("text/javascript","./highlighter/scripts/shCore.js");
			script s2 = new script("text/javascript","./highlighter/scripts/shBrushPhp.js");
			script s3 = new script("text/javascript", null);
			// s3 has a type but no src, so its body is run as an inline script.
			s3.text("SyntaxHighlighter.all()");
	
			// The append order matters: it puts the inline SyntaxHighlighter.all() call after the
			// shCore and PHP brush scripts it depends on, and browsers run scripts in document
			// order.
			h.appendChild(t);
			h.appendChild(m);
			h.appendChild(l1);
			h.appendChild(l2);
			h.appendChild(l3);
			h.appendChild(l4);
			h.appendChild(l5);
			h.appendChild(l6);
			h.appendChild(l7);
			h.appendChild(l8);
			h.appendChild(l9);
			h.appendChild(s0);
			h.appendChild(s1);
			h.appendChild(s2);
			h.appendChild(s3);
			
			rtn = (Element) h.getTag().getElement(); 
			
		}catch(Exception e){
			etc.error("[ERROR-head-getWholeContent]"+e.toString() );
		}
		return rtn;
	}
}
