/*
 * Public string fields, each starting as an empty string, with no behaviour.
 */
package cds.com.config.entity;

public class engine {
	public String id = "";
	public String originselect = "";
	public String delselect = "";
	public String cref = "";
	public String text = "";
}
