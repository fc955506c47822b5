/*
 * Renders the news panel into a page. The head holds a title and a link to the news list page. The
 * body holds two lists: one built from row set 21 with image, title and summary per row, and one
 * from row set 22 with a plain link per row. Each helper catches and logs its own exceptions, so a
 * failing query yields an empty or partial panel rather than an error; only a failure in generate
 * reaches the caller.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.config.entity.engine;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.row;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h3;
import cds.engine.com.tag.h4;
import cds.engine.com.tag.img;
import cds.engine.com.tag.li;
import cds.engine.com.tag.p;
import cds.engine.com.tag.span;
import cds.engine.com.tag.ul;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.nodes.Document;

public class news extends vCreator {
	
	@Override
	public Document generate(Document doc , engine eg) throws Exception{
			
			Document rtn = null;
			try {
				
				rtn = doc;
				// Replaces the element with id eg.id in the given document itself; a missing id
				// throws and is rethrown after logging.
				rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
			}catch(Exception e){
				etc.error("[ERROR-news-generate]" + e.toString());
				throw e;
			}
			return rtn;
		}
	
	private  div getWholeContent(){
		
		div r = new div("panel columnist");
		try{
			div div_1 = new div("phead");
			h3 h3_1 = new h3("资讯", "ptitle");
			
			p p_1 = new p("pextra", null);
			
			// The more-link target is "list" + c.BAR + the getMoreUrl value for "news" + ".html";
			// unescapeHtml turns &raquo; into the » character.
			String moreUrl = "list" + c.BAR + dbactions.getMoreUrl("news",c.CONN) + ".html";
			a a_1 = new a("", moreUrl, "_blank", "更多" + StringEscapeUtils.unescapeHtml("&raquo;"));
			
			p_1.appendChild(a_1);
			div_1.appendChild(h3_1);
			div_1.appendChild(p_1);
			
			
			
			div div_2 = new div("pbody");
			// Both queries run inside the same try, so if set 21 fails, set 22 is never read and
			// the body stays empty.
			ArrayList<row> titlesrows = actions.getRows(21, c.CONN);
			ul titles = addNewsTitle(titlesrows);
			ArrayList<row> listrows = actions.getRows(22, c.CONN);
			ul list = addNewsList(listrows);
			
			div_2.appendChild(titles);
			div_2.appendChild(list);
			
			r.appendChild(div_1);
			r.appendChild(div_2);
		}catch(Exception e){
			etc.error("[ERROR.getWholeContent]" + e.toString());
		}
		
		return r;
	}

	private ul addNewsList(ArrayList<row> vals) {
		ul rtn = new ul("articlelist");
		try{
			for (int i = 0; i < vals.size(); i++) {
				li li = new li();
				// One entry per row, in the order the rows come back, each opening in a new
				// window.
				a article = new a(null, vals.get(i).article_link, "_blank", vals.get(i).article_title);
				
				article.style("color:");
				
				li.appendChild(article);
				rtn.appendChild(li);
			}
		}catch(Exception e){
			etc.error("[ERROR.addNewsList]" + e.toString());
		}
		return rtn;
	}
	
	private ul addNewsTitle(ArrayList<row> vals) {
		ul rtn = new ul("columnistrecom");
		try{
			for (int i = 0; i < vals.size(); i++) {
				li li = new li();
				span author = new span("author", null);
				// Each row gives a 60 by 60 image beside a link wrapping its title and summary; an
				// empty list yields an empty ul.
				img img = new img(vals.get(i).img_path, "60", "60", "");
				author.appendChild(img);
				
				a summary = new a("summary", vals.get(i).article_link, "_blank", "");
				h4 h4 = new h4(vals.get(i).article_title);
				p p_1 = new p(null, vals.get(i).article_summary);
				
				summary.appendChild(h4);
				summary.appendChild(p_1);
				
				li.appendChild(author);
				li.appendChild(summary);
				rtn.appendChild(li);
			}
		}catch(Exception e){
			etc.error("[ERROR.addNewsTitle]" + e.toString());
		}
		return rtn;
	}
}
