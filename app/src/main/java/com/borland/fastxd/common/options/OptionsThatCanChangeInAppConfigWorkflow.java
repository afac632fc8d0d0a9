package com.borland.fastxd.common.options;

/**
 * List of options, that can change values when interacting with the mobile AppConfigWorkflow.
 */
public class OptionsThatCanChangeInAppConfigWorkflow {

    /**
     * Array is public and mutable, so any caller can overwrite its entries, and that change is
     * seen by everyone reading it.
     */
    public static final String[] VALUES = new String[]{
        CommonOptions.OPT_CUSTOM_DEVICES,
        CommonOptions. OPT_ENABLE_EMBEDDED_CHROME_SUPPORT};

    /**
     * Private constructor so this class is never instantiated.
     */
    private OptionsThatCanChangeInAppConfigWorkflow() {}
}
