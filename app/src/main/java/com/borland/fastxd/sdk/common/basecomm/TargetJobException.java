/*
 * Carries a wrapped throwable in an unchecked exception. The superclass cause is always null, so
 * the getCause override is the only source of the cause.
 */
package com.borland.fastxd.sdk.common.basecomm;

public class TargetJobException extends RuntimeException
{
	private static final long serialVersionUID = -3947599052019105687L;

	private final Throwable mTarget;

	protected TargetJobException()
	{
		super((Throwable) null);
		mTarget = null;
	}

	public TargetJobException(Throwable target)
	{
		super((Throwable) null);
		mTarget = target;
	}

	public TargetJobException(Throwable target,String s)
	{
		super(s,null);
		mTarget = target;
	}

	public Throwable getTargetException()
	{
		return mTarget;
	}

	public Throwable getCause()
	{
		return mTarget;
	}
}
