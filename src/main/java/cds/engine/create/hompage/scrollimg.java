/*
 * Builds an image slideshow from row set 11 and puts it where the element with id eg.id was.
 * addImgs lays out one captioned image per row and one numbered trigger per row. It then adds an
 * external slider script and an inline script that starts the slider with those ids.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.img;
import cds.engine.com.tag.li;
import cds.engine.com.tag.script;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class scrollimg extends vCreator {

	@Override
	public Document generate(Document doc,engine eg)throws Exception {
		Document rtn = null;

		try {
			rtn = doc;
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag()
					.getElement());
		} catch (Exception e) {
			etc.error("[ERROR-scrollimg-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	private div getWholeContent() {
		// r stays null if getRows throws. generate then calls getTag on null, and that exception
		// is logged and rethrown.
		div r = null;
		try {
			ArrayList<row> rs = actions.getRows(11, c.CONN);
			
//			添加图片滑窗
			r = addImgs(rs);
			
		} catch (Exception e) {
			etc.error("[ERROR.createScrollimg]::"
					+ e.toString());
		}
		return r;
	}
    
	
	private div addImgs(ArrayList<row> vals) {
		div r = new div("slideshow");
		r.addID("slideshow");
		
		div div_img = new div("image");	
		ul ul = new ul(null);	
		ul trigger = new ul("trigger");
		trigger.addID("ssid.trigger");
		
		script script_1 = new script("../opt/js/slider.js");
		script script_2 = new script(null);
		// The 'slideshow' and 'ssid.trigger' strings must match the ids set on r and trigger
		// above. Changing one side means changing the other.
		String text = " var slideshow=new TINY.slider.slide('slideshow',{ id:'slideshow',\r\n"
				+ " auto:4,\r\n"
				+ " resume:false,\r\n" 
				+ " vertical:false,\r\n"
				+ " navid:'ssid.trigger',\r\n"
				+ " activeclass:'current',\r\n"
				+ " position:0,\r\n" 
				+ " rewind:false,\r\n" 
				+ " elastic:true\r\n }"
				+ ");";
		script_2.text(text);
		
		try {
			for (int i=0;i<vals.size();i++) {
				li li = new li();
				a a = new a(null, vals.get(i).article_link, "_blank", null);
				img img = new img(vals.get(i).img_path, "279", "200", "");
				a.appendChild(img);
				div div = new div("caption", vals.get(i).article_title);
				li.appendChild(a);
				li.appendChild(div);
				ul.appendChild(li);
				
				li li_trigger = new li();
				// Trigger positions are zero-based, while their visible labels are one-based. The
				// third image gets onclick "slideshow.pos(2)" and text "3".
				li_trigger.addAttr("onclick", "slideshow.pos(" + Integer.toString(i) + ")");
				li_trigger.text(Integer.toString(i+1));
				trigger.appendChild(li_trigger);		
			}
//			r的子元素：div 
			div_img.appendChild(ul);
			r.appendChild(div_img);
			r.appendChild(trigger);
			r.appendChild(script_1);
			r.appendChild(script_2);
		
		} catch (Exception e) {
			etc.error("[ERROR.addNewsList]" + e.toString());
		}
		return r;
	}

	
}
