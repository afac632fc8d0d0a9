package com.borland.fastxd.sdk.agent.classmap.xml.internal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A common class entry of a class map file: a technology independent class name and the common
 * class it derives from.
 */
@XStreamAlias( value = "commonClass" )
public class CommonClass
{

	@XStreamAsAttribute
	private String name;

	/**
	 * Name of the parent common class, read from the parent attribute.
	 */
	@XStreamAsAttribute
	private String parent;
}
