/*
 * Marks the newest articles of each configured section with a home-page code by running UPDATE
 * statements on t_article. excute reads item elements under HomePageCode inside the action with id
 * configHomepageDB. For each rows element it takes the code attribute and a numeric row limit, and
 * passes them to updateScrollimg or updateRecord. Those build the SQL and hand it to
 * actions.updateHomePageCode.
 */
package cds.engine.create.hompage;

import cds.com.actions;
import cds.com.vObject;
import cds.commons.etc;

import java.util.List;

import org.jsoup.nodes.Element;

/**
 * 配置HOMEPAGE文章列表
 * 
 * vObject的子类
 */
public class configHomepage extends vObject {

    public void excute() {
        try {

            List<Element> es = c.getElementsBySelect("action#configHomepageDB HomePageCode");
            for (Element e : es) {
                if("item".equals(e.tagName())){
                    String nm = e.attr("id");
                    String cd = "" ;
                    int recs = 0;
                    // getAllElements returns e itself plus all its descendants, so rows elements
                    // nested at any depth are picked up.
                    for (Element r:e.getAllElements()) {
                        if("rows".equals(r.tagName())){
                            cd = r.attr("code");
                            // A non-numeric rows text makes parseInt throw; the outer catch then
                            // logs and skips every remaining item.
                            recs = Integer.parseInt(r.text());
                            // True when nm is a suffix of "scrollimg", such as "scrollimg" or
                            // "img"; that branch ignores the namespace.
                            if("scrollimg".endsWith(nm)){
                                updateScrollimg(recs,cd);
                            }else{
                                updateRecord(nm,recs,cd);
                            }
                            etc.debug("[HOME PAGE CODE::]----------->" + cd);
                        }
                    }
                }
            }

        } catch (Exception e) {
            etc.error("[ERROR-configHomepage-excute]" + e.toString());
        }
    }

    private void updateScrollimg(int limit,String code){
        // Only articles still holding code '99' and having a non-empty title image qualify; ORDER
        // BY with LIMIT keeps the update to the newest limit rows, and v_guid breaks timestamp
        // ties.
        String SQL = " UPDATE    t_article SET   v_homepage_code = '"+ code + "'"
                + " WHERE "
                + "   v_homepage_code = '99'"
                + " AND v_title_img != ''"
                + " ORDER BY v_timestamp DESC, v_guid DESC" +
                " LIMIT "+ limit;
        actions.updateHomePageCode(SQL,c.CONN);
    }

    private void updateRecord(String name,int limit,String code){

        String SQL = " UPDATE    t_article SET   v_homepage_code = '"+ code + "'"
                + " WHERE "
                + "   v_namespace = '"+name+"'"
                + " AND "
                + "   v_homepage_code = '99'"
                + " ORDER BY v_timestamp DESC"
                + " LIMIT "+ limit;

        String SQL1 = " UPDATE    t_article SET   v_homepage_code = '"+ code + "'"
                + " WHERE "
                + "   v_namespace = '"+name+"'"
                + " AND "
                + "   v_homepage_code = '99'"
                + " AND "
                + "   v_title_img != ''"
                + " ORDER BY v_timestamp DESC"
                + " LIMIT "+ limit;
        // A code ending in "1", e.g. "41", switches to SQL1, which also requires a title image;
        // "42" keeps the plain query.
        if (code.endsWith("1")){
            SQL = SQL1;
        }
        actions.updateHomePageCode(SQL,c.CONN);
    }
}
