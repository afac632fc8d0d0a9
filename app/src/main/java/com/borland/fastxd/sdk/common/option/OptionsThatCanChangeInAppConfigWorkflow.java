package com.borland.fastxd.sdk.common.option;

/**
 * Keys that may have values that can change after an app is instantiated in a project.
 */
public class OptionsThatCanChangeInAppConfigWorkflow {
	/**
	 * This array holds only keys declared in CommonOptions, so renaming one of those fields keeps
	 * this list in step at compile time.
	 */
	public static final String[] VALUES = {
		CommonOptions.OPT_CUSTOM_DEVICES,
		CommonOptions.OPT_ENABLE_EMBEDDED_CHROME_SUPPORT
	};

	private OptionsThatCanChangeInAppConfigWorkflow() {
		//this constructor intentionally left blank
	}

}
