/*
 * Extends the technology-domain options with a separate map of default values per option name. The
 * map is copied on construction, so later changes to the caller's map do not affect it.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.sdk.common.types.TechDomainOptions;

import java.util.HashMap;
import java.util.Map;

public class WebDriverTechDomainOptions extends TechDomainOptions {

    private Map<String, Object> optionDefaultValuesMap;

    public WebDriverTechDomainOptions() {
        optionDefaultValuesMap = new HashMap<>();
    }

    public WebDriverTechDomainOptions(Map<String, Object> optionValuesMap, Map<String, Object> optionDefaultValuesMapMap) {
        super(optionValuesMap);
        optionDefaultValuesMap = new HashMap<>(optionDefaultValuesMapMap);
    }

    public final Object getOptionDefaultValue(String optName) {
        synchronized (optionDefaultValuesMap) {
            return optionDefaultValuesMap.get(optName);
        }
    }

    /**
     * Names come from otherOptions' option values; a name without a default there is stored with a
     * null default.
     */
    public void copyDefaultsFrom(WebDriverTechDomainOptions otherOptions) {
        for (String name : otherOptions.getOptionNames()) {
            optionDefaultValuesMap.put(name, otherOptions.getOptionDefaultValue(name));
        }
    }
}
