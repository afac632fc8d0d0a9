package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for InstallAnywhere's SimpleRegistryManager: the Windows registry, read from a map
 * the host fills with "KEY\ValueName" to value (the default value has an empty name). Names are
 * matched without regard to case, as in the registry.
 */
public class SimpleRegistryManager
{
    private final Map<String, Object> mValues = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    public SimpleRegistryManager(Map<String, Object> values)
    {
        mValues.putAll(values);
    }

    /** @return the value, or null if the key has no value of that name */
    public Object getRegistryKeyValue(String key, String valueName)
    {
        return mValues.get(key + "\\" + valueName);
    }
}
