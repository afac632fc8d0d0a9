/*
 * Maps the member names shift, ctrl and alt, in any case, to the ModifierKeyState flags; any other
 * name yields null, which leaves the placeholder unresolved.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.common.types.ModifierKeyState;

public class ModifierKeyStateMemberAccessor implements IMemberOfCompoundTypeAccessor<ModifierKeyState>
{

	@Override
	public Object getMember(ModifierKeyState modifierKeyState, String memberName)
	{
		if (memberName.equalsIgnoreCase("shift"))
			return modifierKeyState.isShift;
		else
			if (memberName.equalsIgnoreCase("ctrl"))
				return modifierKeyState.isCtrl;
			else
				if (memberName.equalsIgnoreCase("alt"))
					return modifierKeyState.isAlt;
				else
					return null;
	}

}
