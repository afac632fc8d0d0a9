package com.borland.fastxd.sdk.agent.truelog.actiondescription;

/**
 * Reads a named member from a compound argument for "$param.member$" placeholders.
 */
public interface IMemberOfCompoundTypeAccessor<T>
{

	/**
	 * @return may return null
	 */
	Object getMember(T compoundValue, String memberName);
	
	
}
