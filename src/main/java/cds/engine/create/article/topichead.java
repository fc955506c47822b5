/*
 * Replaces the template element whose id equals the engine's id with a div whose id is topichead.
 * That div holds the article title in an h1 with class article-heading, and a times row of spans:
 * the publish time, an empty spacer, and a source span that contains a label and the source value
 * from ARTICLE_PARSER. Exceptions while building are only logged.
 */
package cds.engine.create.article;

import cds.com.config.entity.engine;
import cds.commons.etc;
import cds.engine.com.tag.div;
import cds.engine.com.tag.h1;
import cds.engine.com.tag.span;
import cds.engine.com.vCreator;

import org.jsoup.nodes.Document;

public class topichead extends vCreator{

	
	@Override
	public Document generate(Document doc,engine eg) throws Exception{
		Document rtn = null;
		try{
			rtn = doc;
			// getElementById returns null when the template lacks that id, and the call then
			// throws into the catch, which logs and rethrows.
			rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());
		}catch(Exception e){
			etc.error("[ERROR-topichead-generate]"+e.toString());
			throw e;
		}
		return rtn;
	}
	private div getWholeContent(){
		
		div r = new div(null);
		r.addID("topichead");
		
		//数据的加载
		try{
			h1 h11 = new h1(c.ARTICLE_PARSER.getTitle(),"article-heading");
			div div1 = new div("times");
			span sTime = new span("article-published",c.ARTICLE_PARSER.getCreatetime());			
			span sSpace = new span("article-textadjust","");
			span sFrom = new span("article-source","");
			span sVal1 = new span(null,"来源:");
			span sVal2 = new span("ds-thread-count",c.ARTICLE_PARSER.getFrom());
			sFrom.appendChild(sVal1); sFrom.appendChild(sVal2);
			div1.appendChild(sTime);div1.appendChild(sSpace);div1.appendChild(sFrom);
			
			// Both appends come after all children are built, so a failure while building leaves
			// only the bare div with its id, and a failure on the second append leaves the heading
			// alone.
			r.appendChild(h11);			
			r.appendChild(div1);
		}catch(Exception e){
			etc.error("[ERROR.getWholeContent]"+e.toString());
		}
		return r;
	}
}
