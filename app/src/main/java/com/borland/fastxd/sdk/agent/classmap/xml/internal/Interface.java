package com.borland.fastxd.sdk.agent.classmap.xml.internal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * An interface entry of a class map file: its name and its property entries directly under it.
 */
@XStreamAlias( value = "interface" )
public class Interface
{

	/**
	 * Read from the name attribute of the interface element.
	 */
	@XStreamAsAttribute
	private String name;

	@XStreamImplicit
	private List<Property> properties;
}
