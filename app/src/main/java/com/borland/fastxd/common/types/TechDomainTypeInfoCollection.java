package com.borland.fastxd.common.types;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ordered collection of tech domain types, e.g. those an application configuration names.
 */
public class TechDomainTypeInfoCollection extends ArrayList<TechDomainTypeInfo>
{
	private static final long serialVersionUID = 1L;

	public TechDomainTypeInfoCollection()
	{
	}

	public TechDomainTypeInfoCollection(Collection<TechDomainTypeInfo> techDomainTypeInfos)
	{
		super(techDomainTypeInfos);
	}
}
