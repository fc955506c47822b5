/*
 * Replaces the element with id eg.id by a header div holding a logo heading and an empty ad div.
 * Only the first item returned for the tag header is used: its href becomes the home link, and its
 * alt becomes the alt text of the fixed image ../../opt/img/logo.png.
 */
package cds.engine.create.list;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h1;
import cds.engine.com.tag.img;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class header extends vCreator {
	

	@Override
	public Document generate(Document doc, engine eg) throws Exception {
		Document rtn = null;
		try {
			rtn = doc;
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		} catch (Exception e) {
			etc.error("[ERROR-header-generate]" + e.toString());
			throw e;
		}
		return rtn;
	}

	private div getWholeContent() {
		div r = new div("header");
		r.addAttr("id", "header");
		try {
			ArrayList<item> its = c.getItemsByTag("header");
			h1 h1 = addList(its);
			r.appendChild(h1);
			r.appendChild(new div("ad ad-b-head"));
		} catch (Exception e) {
			etc.error("[ERROR-getWholeContent]"+e.toString());
		}
		return r;
	}

	// 添加图片以及栏目链接
	private h1 addList(ArrayList<item> vals) {
		h1 rtn = new h1(null, "logo");
		try {
			// An empty list throws here; the error is logged and an empty logo h1 is returned, so
			// the header still renders.
			item it = vals.get(0);
			a a1 = new a(null, it.href, null, null);
			a1.addAttr("rel", "home");
			img img1 = new img("../../opt/img/logo.png", null, null, it.alt);
			a1.appendChild(img1);
			rtn.appendChild(a1);
		} catch (Exception e) {
			etc.error("[ERROR-addList]"+e.toString());

		}
		return rtn;
	}
}
