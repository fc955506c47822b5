/*
 * Builds the page's head section and swaps it in for the template's existing one. generate takes
 * the first head tag of the passed document and replaces it with the element that getWholeContent
 * assembles inside a headtag wrapper: meta tags, stylesheet links, external scripts and two inline
 * scripts. A failure in generate is logged and rethrown. A failure in getWholeContent is logged
 * and leaves its result null.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.headtag;
import cds.engine.com.tag.link;
import cds.engine.com.tag.meta;
import cds.engine.com.tag.script;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 页面头部    
 */

public class head extends vCreator {
 
	@Override
	public Document generate(Document doc, engine eg) throws Exception {
			Document rtn;
		try {
			 rtn = doc;
			 
			 // Only the first head element is replaced. If the document has none, first() returns
			 // null and this call throws, which the catch below logs and rethrows.
			 rtn.getElementsByTag("head").first().replaceWith(getWholeContent());
 
			 return rtn;
			
			
		}catch (Exception e) {
			etc.error("[ERROR-header-generate]"+e.toString());
			throw e;
		}  
		 
	}
	
	/**
	 * rtn stays null unless every step through the final getElement call succeeds, so any
	 * exception here is logged and null is returned to generate.
	 */
	private Element getWholeContent() {
		Element rtn=null;
		try{
			
			headtag h=new headtag();
			
			meta m=new meta();
			// All three attributes go on the same meta tag, so one tag carries both the http-equiv
			// content type and the charset.
			m.addAttr("http-equiv","Content-Type");
			m.addAttr("content","text/html");
			m.addAttr("charset","utf-8");
			
			meta m1=new meta();
			m1.addAttr("name","keywords");
			// The keywords and description tags are emitted with empty content values.
			m1.addAttr("content","");
			 
 
			
			meta m2=new meta();
			m2.addAttr("name","description");
			m2.addAttr("content","");
			
			// The paths start with "../", so the browser resolves them one directory above the
			// folder the output page is served from.
			link l1=new link("stylesheet",  "../opt/css/style_main2.css", "text/css");
			link l2=new link("stylesheet",  "../opt/css/style_img.css", "text/css");
			link l3=new link("stylesheet",  "../opt/css/topbar.css", "text/css");
			link l4=new link("stylesheet",  "../opt/css/btnbar.css", "text/css");
			link l5=new link("stylesheet",  "../opt/css/tagbar.css", "text/css");
			link l6=new link("stylesheet",  "../opt/css/table1.css", "text/css");
			link l7=new link("stylesheet",  "../opt/css/style.css", "text/css");
			
			link l8=new link("stylesheet",  "../opt/css/shCore.css", "text/css");
			link l9=new link("stylesheet",  "../opt/css/shThemeDefault.css", "text/css");
			link l10=new link("stylesheet",  "../opt/css/topbar.css", "text/css");
			link l11=new link("stylesheet",  "../opt/jqcloud/jqcloud.css", "text/css");			
					
			script s1=new script("text/javascript",   "../opt/highlighter/scripts/shCore.js");
			
			script s2=new script("text/javascript",   "../opt/highlighter/scripts/shBrushPhp.js");
			
			// s3 has a type but no source file. Its inline text calls the highlighter entry point,
			// which is defined by shCore.js, added earlier as s1. That order of appends keeps the
			// function defined before the call runs.
			script s3=new script("text/javascript"); 
			String jsscript="SyntaxHighlighter.all()";
			s3.text(jsscript);
			
			script s4=new script("text/javascript", "../opt/js/srcfox_main.js");
			
			script s5=new script("text/javascript", "../opt/js/jquery.js");
			
			script s6=new script("text/javascript", "../opt/jqcloud/jqcloud-1.0.4.js");
			
			// The inline body declares an array of word objects (text, weight, and optionally link
			// or html). Inside a jQuery ready handler it passes the array to jQCloud on the
			// element with id ssid-clouds. It needs $ and the plugin, which come from s5 and s6,
			// both appended before s7.
			script s7=new script("text/javascript", null); 
			String endJs="" +
					" var word_array = [" +
							" {text: '互联网', weight: 25}," +
							" {text: 'Google', weight: 23, link: 'http://www.google.com/'}," +
							" {text: 'Linux', weight: 22, html: {title: 'info'}}," +
							" {text: 'Java', weight: 21}," +
							" {text: 'Android', weight: 20}," +
							" {text: 'PHP', weight: 19}," +
							" {text: '移动互联', weight: 18}," +
							" {text: '维基', weight: 17}," +
							" {text: '游戏', weight: 16}," +
							" {text: '云计算', weight: 15}," +
							" {text: 'O2O', weight: 14}," +
							" {text: '大数据', weight: 13}," +
							" {text: 'JavaScript', weight: 12}," +
							" {text: 'Mysql', weight: 11}," +
							" {text: '3D', weight: 10}," +
							" {text: '物联网', weight: 10}," +
							" {text: '智能手机', weight: 9}," +
							" {text: '智能家居', weight: 9}," +
							" {text: '虚拟现实', weight: 8}," +
							" {text: '腾讯', weight: 7}," +
							" {text: '基因检测', weight: 7}," +
							" {text: '苹果', weight: 20}," +
							" {text: '移动支付', weight: 6}," +
							" {text: '互联网金融', weight: 6}," +
							" {text: '特斯拉', weight: 10}," +
							" {text: 'iOS', weight: 5}," +
							" {text: 'json', weight: 3}" +
							" ]; " +
							" $(function() { " +
							"	$('#ssid-clouds').jQCloud(word_array);" +
							" }); ";
			
			s7.text(endJs); 
	
			//metro 
			
			link Ml1=new  link("stylesheet",  "../opt/metro/css/metro-bootstrap.css", null);
			link Ml2=new  link("stylesheet",  "../opt/metro/css/metro-bootstrap-responsive.css", null);
			link Ml3=new  link("stylesheet",  "../opt/metro/css/iconFont.css", null);


			link Ml4=new  link("stylesheet",  "../opt/metro/css/docs.css", null);
			link Ml5=new  link("stylesheet",  "../opt/metro/js/prettify/prettify.css", null);		 
	 
			
			script Ms1=new  script(null,    "../opt/metro/js/jquery/jquery.min.js");
			script Ms2=new  script(null,    "../opt/metro/js/jquery/jquery.widget.min.js");
			script Ms3=new  script(null,    "../opt/metro/js/jquery/jquery.mousewheel.js");

			script Ms4=new  script(null,    "../opt/metro/js/jquery/jquery.easing.1.3.min.js");

			script Ms5=new  script(null,    "../opt/metro/js/prettify/prettify.js");
			script Ms6=new  script(null,    "../opt/metro/js/holder/holder.js");
			script Ms7=new  script(null,    "../opt/metro/js/load-metro.js");
			
			
		
			
		 
			
			// Children are emitted in append order: metas, then stylesheets, then scripts. A
			// script must therefore be appended after the scripts it depends on.
			h.appendChild(m);
			h.appendChild(m1);
			h.appendChild(m2);
			
			
			h.appendChild(l1);
			h.appendChild(l2);
			h.appendChild(l3);
			h.appendChild(l4);
			h.appendChild(l5);
			h.appendChild(l6);
			h.appendChild(l7);
			h.appendChild(l8);
			h.appendChild(l9);
			h.appendChild(l10);
			h.appendChild(l11);
			
			h.appendChild(s1);
			h.appendChild(s2);
			h.appendChild(s3);
			h.appendChild(s4);
			h.appendChild(s5);
			h.appendChild(s6);
			
			h.appendChild(s7); 

					
			// The headtag wrapper yields its underlying jsoup node. It is cast to Element so
			// generate can pass it to replaceWith.
			rtn=(Element) h.getTag().getElement();
			 
		} catch (Exception e) {
			etc.error("[ERROR-head-getWholeContent]"+e.toString());
		}
		return rtn;
	}
 
	
}
