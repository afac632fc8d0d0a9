package com.borland.fastxd.common.types;

import java.util.List;

/**
 * The data type of a list whose elements have one common data type; its name is "listof" plus
 * the element type's name, e.g. "listofinteger".
 */
public class TypedList extends CommonDataType
{
	private static final long serialVersionUID = 1L;

	private final CommonDataType mElementType;

	public TypedList(CommonDataType elementType)
	{
		super("listof" + elementType.getName(), List.class);
		mElementType = elementType;
	}

	public CommonDataType getElementType()
	{
		return mElementType;
	}
}
