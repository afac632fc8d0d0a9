/*
 * Root object filled from a classmap XML document, collecting class, common class and interface
 * elements directly into lists without wrapper elements.
 */
package com.borland.fastxd.sdk.agent.classmap.xml.internal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.Collections;
import java.util.List;

@XStreamAlias( value = "classmap" )
public class XMLClassMap
{

	@XStreamImplicit
	private List<Class> classes;


	@XStreamImplicit
	private List<CommonClass> commonClasses;

    @XStreamImplicit
    private List<Interface> mInterfaces;

	/**
	 * Gets the list of {@link Class} entries.
	 * 
	 * @return list of classes
	 */
	public List<Class> getClasses()
	{
		// When no such elements were read the field can be null, so an empty immutable list is
		// returned and callers can iterate without a null check.
		if( classes != null )
		{
			return classes;
		}
		else
		{
			return Collections.emptyList();
		}
	}

    public List<Interface> getInterfaces()
    {
        if( mInterfaces != null )
        {
            return mInterfaces;
        }
        else
        {
            return Collections.emptyList();
        }
    }
}
