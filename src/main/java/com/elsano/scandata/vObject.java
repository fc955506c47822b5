/*
 * Base for page classes; each instance's c field holds the config singleton.
 */
package com.elsano.scandata;

public abstract class vObject 
{
	protected config c = config.getInstance();

}
