package cds.com;

import cds.com.config.config;
import cds.commons.utils;

public abstract class vObject { 
	/**
	 * Every subclass instance gets the same shared site generator config and its own utils; the
	 * crawler bases declare their own config_2.
	 */
	protected config c = config.getInstance();
	protected utils u = new utils();
}
