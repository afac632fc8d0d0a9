/*
 * Picks the object that reads a named member from a compound argument. TextRange, ModifierKeyState
 * and ItemIdentifier have dedicated accessors. Any other value gets a new reflection-based
 * accessor on each call.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.TextRange;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemberOfCompoundTypeAccessorRegistry
{
	private Map<Class<?>, IMemberOfCompoundTypeAccessor> accessors = new LinkedHashMap<Class<?>, IMemberOfCompoundTypeAccessor>(); 

	
	public MemberOfCompoundTypeAccessorRegistry()
	{
		super();
		accessors.put(TextRange.class, new TextRangeMemberAccessor());
		accessors.put(ModifierKeyState.class, new ModifierKeyStateMemberAccessor());
		accessors.put(ItemIdentifier.class, new ItemIdentifierMemberAccessor());
	}

	public IMemberOfCompoundTypeAccessor getAccessor(Object compoundValue)
	{
		// ActionDescription calls this only after checking that the argument value is non-null.
		if(compoundValue == null)
			throw new IllegalArgumentException("compound value must not be null");
		
		// Lookup uses the exact runtime class, so a subclass of a registered type falls through to
		// reflection.
		if(accessors.containsKey(compoundValue.getClass()))
			return accessors.get(compoundValue.getClass());
		
		return new ReflectionBasedMemberAccessor();
	}
	
}
