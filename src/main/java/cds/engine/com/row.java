/*
 * Plain holder for one article's listing fields, all public strings.
 */
package cds.engine.com;

public class row {
	public String article_title;
	public String article_link;
	public String article_summary;
	public String article_code;
	public String img_path;
	public String article_createtime;
}
