/*
 * Keeps an ordered list of item identifiers, extended at its end by append or replaced by
 * setItemItentifiers; equality and hash follow the list, so the same identifiers in another order
 * form another path.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A path of item identifiers, e.g. to an item of a tree or a menu, from the top item down.
 */
public class ItemPath implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<ItemIdentifier> mItemIdentifiers = new ArrayList<ItemIdentifier>();

	public ItemPath()
	{
	}

	public void append(ItemIdentifier itemIdentifier)
	{
		mItemIdentifiers.add(itemIdentifier);
	}

	public ItemIdentifier get(int index)
	{
		return mItemIdentifiers.get(index);
	}

	public int size()
	{
		return mItemIdentifiers.size();
	}

	public List<ItemIdentifier> getItemIdentifiers()
	{
		// The live list is returned, so adding to it extends the path just as append does.
		return mItemIdentifiers;
	}

	public void setItemItentifiers(List<ItemIdentifier> itemIdentifiers)
	{
		// A copy of the given list is kept, so later changes to the caller's list do not reach
		// this path.
		mItemIdentifiers = new ArrayList<ItemIdentifier>(itemIdentifiers);
	}

	@Override
	public int hashCode()
	{
		return mItemIdentifiers.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return mItemIdentifiers.equals(((ItemPath) obj).mItemIdentifiers);
	}

	/**
	 * For example "/File/Open".
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (ItemIdentifier itemIdentifier : mItemIdentifiers)
		{
			sb.append("/").append(itemIdentifier);
		}
		// A path without identifiers prints as "/".
		return sb.length() == 0 ? "/" : sb.toString();
	}
}
