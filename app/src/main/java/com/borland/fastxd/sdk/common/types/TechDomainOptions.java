/*
 * Stores named option values in a map and parses a few known names into typed cached fields, so
 * getters such as getKeyboardDelay need no map lookup or cast. Every write goes through setOption,
 * which updates the map under a lock on the map itself, then refreshes the matching cache field.
 * The custom attribute name list is guarded by the instance lock. Cached fields keep their
 * defaults until their option is set.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.RecordingMode;
import com.borland.fastxd.common.types.ReplayMode;
import com.borland.fastxd.sdk.common.objectmatching.ILocatorValueMatcherProvider;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherBase;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherCaseInsensitive;
import com.borland.fastxd.sdk.common.util.PatternMatchUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TechDomainOptions implements ILocatorValueMatcherProvider {

	private final Map<String, Object> mOptions = new HashMap<String, Object>();
	
	// Some options are cached so the options map does not have to be parsed each time
	private int mKeyboardDelay = 0;
	private int mMouseDelay = 0;
	private RecordingMode mRecordingMode = RecordingMode.NONE;
	private ReplayMode mReplayMode = ReplayMode.DEFAULT;
    private List<String> mCustomAttributeNames = Collections.emptyList();

    /**
     * Case-insensitive until OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE is set.
     */
    private StringPatternMatcherBase mLocatorValueStringMatcher = new StringPatternMatcherCaseInsensitive();
	

	public TechDomainOptions() {
		super();
	}
	
	/**
	 * Every entry goes through setOption, so a wrongly typed value for a known name fails with
	 * ClassCastException during construction.
	 */
	public TechDomainOptions(final Map<String, Object> techDomainOptionsMap) {
		super();
		
		for (Map.Entry<String, ?> entry : techDomainOptionsMap.entrySet()) {
			this.setOption(entry.getKey(), entry.getValue());
		}
	}
	
	public final Object getOption(String optName) {
		synchronized (mOptions) {
			return mOptions.get(optName);
		}
	}
	
	/**
	 * An absent name and a stored null both give defaultValue. The cast is unchecked, so a type
	 * mismatch surfaces as ClassCastException where the caller uses the result.
	 */
	public final <T> T getOption(String optName, T defaultValue) {
		final Object value = getOption(optName);
		if (value == null) return defaultValue;
		return (T) value;
 	}

	/**
	 * Returns the live key set, read without the map lock.
	 */
	public Set<String> getOptionNames() {
		return mOptions.keySet();
	}

	public int getKeyboardDelay() {
		return mKeyboardDelay;
	}

	public int getMouseDelay() {
		return mMouseDelay;
	}

	public RecordingMode getRecordingMode() {
		return mRecordingMode;
	}

	public ReplayMode getReplayMode() {
		return mReplayMode;
	}
    public synchronized List<String> getCustomAttributeNames() {
        return Collections.unmodifiableList(mCustomAttributeNames);
    }


	/**
     * The matcher with the case sensitivity of the options
     */
	@Override
	public StringPatternMatcherBase getLocatorValueMatcher() {
		return mLocatorValueStringMatcher;
	}

	
	/**
	 * The map is written before any cast below, so a bad value stays in the map even when its
	 * cached conversion throws.
	 */
	public void setOption(final String optionName, final Object optValue) {
		synchronized (mOptions) {
			mOptions.put(optionName, optValue);
		}

		if (optionName.equals("OPT_RECORDING_MODE")) {
		    // The value must be an Integer id known to RecordingMode's accessor.
		    mRecordingMode = (RecordingMode) RecordingMode.getAccessor().getEnumById((Integer)optValue);
		}
		else
		if (optionName.equals("OPT_REPLAY_MODE")) {
			mReplayMode = (ReplayMode) ReplayMode.getAccessor().getEnumById((Integer)optValue);
		}
		else
		if (optionName.equals("OPT_KEYBOARD_INPUT_DELAY")) {
			// A null value here throws NullPointerException on unboxing, after the map already
			// holds it.
			mKeyboardDelay = (Integer)optValue;
		}
		else
		if (optionName.equals("OPT_MOUSE_INPUT_DELAY")) {
			mMouseDelay = (Integer)optValue;
		}
        else
        if (optionName.equals("OPT_CUSTOM_ATTRIBUTES")) {
            // Locks on this to match the synchronized getter; the list is stored by reference, so
            // the caller's later changes show through the read-only view.
            synchronized (this) {
                mCustomAttributeNames = (List<String>) optValue;
            }
        }
        else
		if (optionName.equals("OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE")) {
			// The Boolean flag selects the matcher built by PatternMatchUtil; a null flag fails on
			// unboxing.
			mLocatorValueStringMatcher = PatternMatchUtil.createStringPatternMatcher((Boolean)optValue);
		}
	}
	

}
