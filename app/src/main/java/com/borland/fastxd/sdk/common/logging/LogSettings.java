/*
 * Keeps log-level thresholds per network type. A shared static registry maps each type to one
 * settings object, and each object maps context names to levels, with WARNING as the default.
 * Callers ask isToLog with a level and a context. A matching context entry overrides the default,
 * while a null or unknown context falls back to it.
 */
package com.borland.fastxd.sdk.common.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class LogSettings {
    /**
     * Filled by the constructor as well, so calling new directly replaces any earlier entry for
     * the same network type.
     */
    private static Map sSettingsPerType = new HashMap ();

    private Map mContextMap = new HashMap ();
    
    private Level mDefaultThresholdLevel = Level.WARNING;

    public LogSettings (String netType) {
        sSettingsPerType.put (netType, this);
    }

    public synchronized boolean isToLog (Level level, String context) {
        Level threshold = getThresholdLevel (context);

        // Compares numeric level values: against the WARNING default, SEVERE (1000) is logged and
        // INFO (800) is not.
        return level.intValue () >= threshold.intValue ();
    }

    public synchronized Level getThresholdLevel (String context)
    {
        if (context != null) {
            Level contextThreshold = (Level)mContextMap.get (context); 
            if (contextThreshold != null) {
                return contextThreshold;
            }
        }

        return mDefaultThresholdLevel;
    }

    public static synchronized LogSettings getLogSettings (String netType) {
        LogSettings settings = (LogSettings)sSettingsPerType.get (netType);
        if (settings == null) {
            settings = new LogSettings (netType);
            sSettingsPerType.put (netType, settings);
        }

        return settings;
    }

    /**
     * A null context sets the default threshold instead of adding a per-context entry.
     */
    public synchronized void setLogLevelThreshold (Level level, String context) {
        if (context != null) {
            mContextMap.put (context, level);
        }
        else {
            mDefaultThresholdLevel = level;
        }
    }

}
