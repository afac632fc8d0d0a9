/*
 * Result of filling one template line: the text, plus how many distinct placeholders were resolved
 * and how many remain.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

class DescriptionItem
{
	String text;

	int replacedPlaceholderCount;

	int remainingPlaceholderCount;

	@Override
	public String toString()
	{
		return "[replaced=" + replacedPlaceholderCount + ", remaining=" + remainingPlaceholderCount + ", text=" + text + "]";
	}
}
