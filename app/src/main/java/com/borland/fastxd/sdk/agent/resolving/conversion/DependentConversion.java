package com.borland.fastxd.sdk.agent.resolving.conversion;

/**
 * DependentConversion: applies only after a conversion of the given rule class.
 */
public abstract class DependentConversion extends BaseConversion {

	private Class mCls;

	/**
	 * Creates a new DependentConversion instance.
	 *
	 * @param cls the rule class this conversion depends on
	 *
	 */
	public DependentConversion(Class cls) {
		this.mCls = cls;
	}
	
	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule#dependsOn(com.borland.fastxd.sdk.agent.resolving.conversion.IConversionRule)
	 */
	public boolean dependsOn(IConversionRule otherRule) {
		// The match uses the exact class, so a subclass of the depended-on rule does not satisfy
		// it, and a first pass with null never does.
		return otherRule == null ? false : mCls.equals(otherRule.getClass());
	}
}
