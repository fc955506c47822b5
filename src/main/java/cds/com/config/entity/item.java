/*
 * Public string fields, all starting empty; getSelectWhere joins the text of lists of these.
 */
package cds.com.config.entity;

public class item {
	public String type = "";
	public String href = "";
	public String target = "";
	public String alt = "";
	public String src = "";
	public String text = "";
	public String id = "";
}
