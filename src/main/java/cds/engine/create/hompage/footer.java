/*
 * Builds the page footer from the configured items tagged "footer" and puts it in place of the
 * element whose id comes from eg. getWholeContent creates a div with id "footer", fills one p via
 * addList and appends a second, empty p after it. Builder errors are logged; generate logs and
 * rethrows.
 */
package cds.engine.create.hompage;

import cds.com.config.entity.engine;
import cds.com.config.entity.item;
import cds.commons.etc;
import cds.engine.com.tag.a;
import cds.engine.com.tag.div;
import cds.engine.com.tag.p;
import cds.engine.com.tag.span;
import cds.engine.com.vCreator;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

/**
 * 替换HTML页面中的ID
 * vCreator的子类
 */
public class footer extends vCreator {

    @Override
    public Document generate(Document doc, engine eg) throws Exception {
        Document rtn = null;

        try {

            rtn = doc;

            rtn.getElementById(eg.id).replaceWith(getWholeContent().getTag().getElement());

        } catch (Exception e) {
            etc.error("[ERROR-footer-generate]" + e.toString());
            throw e;
        }

        return rtn;
    }

    private div getWholeContent(){

        div r = new div("footer");
        r.addAttr("id","footer");
        try {
            ArrayList<item> its = c.getItemsByTag("footer");
            p titles = addList(its);
            r.appendChild(titles);

            p ps = new p(null,null);
            r.appendChild(ps);

        } catch (Exception e) {
            etc.error("[ERROR-getWholeContent]" + e.toString());
        }

        return r;
    }

    /**
     * i counts the items seen so far, so the " - " separator follows every item except the last.
     * Items of types a, span, a yield a, " - ", span, " - ", a. An item of any other type adds
     * nothing itself but still gets a separator, and an empty list returns an empty p.
     */
    private p addList(ArrayList<item> vals){
        p rtn = new p(null,null);
        try {
            int i = 0;
            for (item it:vals) {
                i+=1;
                if("a".equals(it.type)){
                    a a1 = new a(null,it.href,it.target,it.text);
                    rtn.appendChild(a1);
                }
                if("span".equals(it.type)){
                    span span1 = new span(null,it.text);
                    rtn.appendChild(span1);
                }
                span s = new span(null," - ");
                if(i < vals.size())
                    rtn.appendChild(s);
            }
            return rtn;
        } catch (Exception e) {
            etc.error("[ERROR-addList]" + e.toString());
        }
        return rtn;

    }

}
