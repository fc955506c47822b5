package cds.com;

import cds.commons.utils;

public abstract class vObject { 
	/**
	 * Every subclass instance gets the same shared config_2 and its own utils.
	 */
	protected config_2 c = config_2.getInstance();
	protected utils u = new utils();
}
