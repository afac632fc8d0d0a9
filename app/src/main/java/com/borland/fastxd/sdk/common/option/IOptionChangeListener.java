package com.borland.fastxd.sdk.common.option;

/**
 * Listener that is told when the value of an option changes.
 */
public interface IOptionChangeListener {

	/**
	 * Called after the option <code>optionName</code> changed from <code>oldValue</code> to
	 * <code>newValue</code>.
	 */
	void optionChanged(String optionName, Object oldValue, Object newValue);
}
