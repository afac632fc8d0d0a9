/*
 * Maps startline, startcolumn, endline and endcolumn, in any case, to the line or column of the
 * range's start or end position; any other name yields null, which leaves the placeholder
 * unresolved.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.common.types.TextRange;

public class TextRangeMemberAccessor implements IMemberOfCompoundTypeAccessor<TextRange>
{

	@Override
	public Object getMember(TextRange textRange, String memberName)
	{
		if (memberName.equalsIgnoreCase("startline"))
			return textRange.getStart().getLine();
		else
			if (memberName.equalsIgnoreCase("startcolumn"))
				return textRange.getStart().getColumn();
			else
				if (memberName.equalsIgnoreCase("endline"))
					return textRange.getEnd().getLine();
				else
					if (memberName.equalsIgnoreCase("endcolumn"))
						return textRange.getEnd().getColumn();
					else
						return null;
	}

}
