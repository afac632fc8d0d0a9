/*
 * Reads a member by calling a no-argument method declared on the value's own class whose name is
 * the member, or get plus the member, ignoring case; e.g. startLine matches startLine() or
 * getStartLine().
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import java.lang.reflect.Method;

public class ReflectionBasedMemberAccessor implements IMemberOfCompoundTypeAccessor<Object>
{

	@Override
	public Object getMember(Object compoundObject, String memberName)
	{
		// getDeclaredMethods skips inherited methods and has no set order, so which of two matches
		// runs first is not fixed.
		for (Method method : compoundObject.getClass().getDeclaredMethods())
		{
			String methodName = method.getName();
			if(matches(memberName, methodName) && !hasParameters(method))
			{
				try
				{
					// If the call throws, the loop moves on to the next match; null comes back
					// when no call succeeds.
					return method.invoke(compoundObject);
				}
				catch(Exception e)
				{
				}
			}
		}
		return null; 
	}

	private boolean hasParameters(Method method)
	{
		return method.getParameterTypes().length > 0;
	}

	private boolean matches(String memberName, String methodName)
	{
		return methodName.equalsIgnoreCase(memberName) || methodName.equalsIgnoreCase("get" + memberName);
	}

}
