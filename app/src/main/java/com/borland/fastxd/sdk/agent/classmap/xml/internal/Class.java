package com.borland.fastxd.sdk.agent.classmap.xml.internal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * A class entry of a class map file: its name, its parent class, whether it is private, and its
 * property entries directly under it.
 */
@XStreamAlias( value = "class" )
public class Class
{

	@XStreamAsAttribute
	private String name;

	@XStreamAsAttribute
	private String parent;

	/**
	 * Mapped from the attribute named private, since that word cannot be a Java field name.
	 */
	@XStreamAlias( value = "private" )
	@XStreamAsAttribute
	private boolean isPrivate;

	/**
	 * Implicit list, so property elements need no wrapping list element.
	 */
	@XStreamImplicit
	private List<Property> properties;
}
