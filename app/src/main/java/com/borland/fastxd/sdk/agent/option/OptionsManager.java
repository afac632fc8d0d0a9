/*
 * Keeps the current options by name, fills them from an options XML file through OptionsFactory,
 * and tells registered listeners when a value changes. Loading reports each added option as a
 * change from null to its current value. setOption notifies only when the value the option holds
 * actually changes. Listeners are called outside the lock, on a copy of the list.
 */
package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.sdk.common.exception.InvalidOptionNameException;
import com.borland.fastxd.sdk.common.option.IOptionChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class OptionsManager implements IOptionsManager {

	/**
	 * Options with these names keep their current value when resetAllOptions runs.
	 */
	private static final Set<String> OPTIONS_TO_NEVER_RESET = new HashSet<>(Arrays.asList(
			"OPT_LOG_LEVEL_TECHDOMAIN",
			"OPT_PLAYBACK_STATUS_DIALOG_SCREENSHOTS"));

	private final OptionsFactory mOptionsFactory;
	/**
	 * Keyed by option name; a later option with the same name replaces the earlier one.
	 */
	private final Map<String, Option> mOptions = new HashMap<>();
	private final Collection<IOptionChangeListener> mListeners = new ArrayList<>();

	public OptionsManager(final OptionsFactory factory) {
		mOptionsFactory = factory;
	}

	@Override
	public void loadOptionsFromXml(final File optionsFile) {
		final Set<Option> options = getOptionsFactory().createOptionsFromXML(optionsFile);
		addOptions(options);
	}

	@Override
	public Object getOptionValue(final String optionName) {
		final Option option = getOptionByName(optionName);
		if (option == null) {
			// Unknown names throw instead of returning null.
			throw new InvalidOptionNameException(optionName);
		}
		return option.getValue();
	}

	@Override
	public void setOption(final String optionName, final Object value) {
		final Option option = getOptionByName(optionName);
		if (option == null) {
			throw new InvalidOptionNameException(optionName);
		}
		final Object oldValue = option.getValue();
		option.setValue(value);
		// the value as the option holds it, e.g. 3 converted to 3.0 for a real option
		final Object newValue = option.getValue();

		// listeners should only be notified in case of changes
		if (!Objects.equals(oldValue, newValue)) {
			notifyListeners(optionName, oldValue, newValue);
		}
	}

	@Override
	public synchronized void addOptions(final Collection<Option> options) {
		for (final Option option : options) {
			// Listeners hear of each added option with a null old value, even when it replaces an
			// existing one.
			mOptions.put(option.getName(), option);
			notifyListeners(option.getName(), null, option.getValue());
		}
	}

	@Override
	public synchronized Collection<Option> getAvailableOptions() {
		return new ArrayList<>(mOptions.values());
	}

	@Override
	public boolean existsOption(final String optionName) {
		return getOptionByName(optionName) != null;
	}

	protected OptionsFactory getOptionsFactory() {
		return mOptionsFactory;
	}

	/**
	 * Plain lookup under the lock; null means no option with that name.
	 */
	protected synchronized Option getOptionByName(final String optionName) {
		return mOptions.get(optionName);
	}

	public synchronized void setOptionChangeListeners(final Collection<IOptionChangeListener> optionChangedListeners) {
		mListeners.clear();
		for (final IOptionChangeListener listener : optionChangedListeners) {
			addOptionChangeListener(listener);
		}
	}

	@Override
	public synchronized void addOptionChangeListener(final IOptionChangeListener listener) {
		mListeners.add(listener);
	}

	@Override
	public synchronized void removeOptionChangeListener(final IOptionChangeListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Not synchronized as a whole; only the copy of the listener list is taken under the lock, so
	 * callbacks run without holding it.
	 */
	protected final void notifyListeners(final String optionName, final Object oldValue, final Object newValue) {
		Collection<IOptionChangeListener> currentListeners = null;
		synchronized (this) {
			currentListeners = new ArrayList<>(mListeners);
		}

		// the synchronized block above and the for-each loop below maybe not look pretty, but this
		// pair prevents a ConcurrentModificationException and still allows to call addListener and
		// removeListener from within a notification callback

		for (final IOptionChangeListener listener : currentListeners) {
			listener.optionChanged(optionName, oldValue, newValue);
		}
	}

	@Override
	public void resetAllOptions() {
		for (final Option option : getAvailableOptions()) {
			if (OPTIONS_TO_NEVER_RESET.contains(option.getName())) {
				continue;
			}
			final Object oldValue = option.getValue();
			// Compares by reference: an equal but distinct default object still calls setOption,
			// whose Objects.equals check then skips the notification.
			if (oldValue != option.getDefaultValue()) {
				setOption(option.getName(), option.getDefaultValue());
			}
		}
	}
}
