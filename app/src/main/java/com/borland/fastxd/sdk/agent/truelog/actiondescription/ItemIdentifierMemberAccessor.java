/*
 * Exposes the name and index members of an ItemIdentifier; member names match case-sensitively,
 * unlike the other dedicated accessors.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.common.types.ItemIdentifier;

public class ItemIdentifierMemberAccessor implements IMemberOfCompoundTypeAccessor<ItemIdentifier>
{

	@Override
	public Object getMember(ItemIdentifier itemIdentifier, String memberName)
	{
		if("name".equals(memberName))
			return itemIdentifier.getName();
		else
		if("index".equals(memberName))
			if(itemIdentifier.getName() != null && itemIdentifier.getIndex() == 0)
				return null;
			else
				return itemIdentifier.getIndex();
		else
			return null;
	}

}
