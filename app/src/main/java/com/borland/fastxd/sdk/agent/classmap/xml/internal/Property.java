/*
 * Holds one property entry read from class map XML, with name, type, access type and the private
 * flag stored as attributes, and turns it into a PropertyDefinition. The conversion also fetches
 * the matching documentation from the supplied ClassMapDocumentation, keyed by class name and
 * property name.
 */
package com.borland.fastxd.sdk.agent.classmap.xml.internal;

import com.borland.fastxd.sdk.agent.classmap.AccessType;
import com.borland.fastxd.sdk.agent.classmap.ClassMapDocumentation;
import com.borland.fastxd.sdk.agent.classmap.MultiLanguageClassMapEntryDocumentation;
import com.borland.fastxd.sdk.agent.classmap.PropertyDefinition;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias( value = "property" )
public class Property
{

	@XStreamAsAttribute
	private String name;

	@XStreamAsAttribute
	private String type;

	@XStreamAsAttribute
	private String accessType;

	@XStreamAlias( value = "private" )
	@XStreamAsAttribute
	private boolean isPrivate;


	public PropertyDefinition toPropertyDefinition( String className, ClassMapDocumentation classMapDocumentation, String hyperLinkText )
	{
		// The access type is kept as plain text from the XML and is only resolved to an AccessType
		// here.
		PropertyDefinition property = new PropertyDefinition( name, type, AccessType.byName( accessType ) );


		MultiLanguageClassMapEntryDocumentation propertyDoc = classMapDocumentation.getPropertyDocumentation( className, name, hyperLinkText );
		property.setDocumentation( propertyDoc );

		property.setPrivate( isPrivate );

		return property;
	}
}
