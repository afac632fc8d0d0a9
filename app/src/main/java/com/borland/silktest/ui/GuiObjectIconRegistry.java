package com.borland.silktest.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of GUI object icons of type {@code T}. Plug-ins declare the icon of a GUI object class by
 * plug-in id and plug-in relative location; subclasses load the content and decide how classes
 * without a declared icon are served.
 */
public abstract class GuiObjectIconRegistry<T> {

	/**
	 * The icon declared under this name is returned for GUI objects that have no icon.
	 */
	public static final String DEFAULT_ICON_NAME = "Default";

	/**
	 * Declarations by GUI object class name: plug-in id and icon location.
	 */
	private static final Map<String, String[]> sIconDeclarations = new ConcurrentHashMap<String, String[]>();

	/**
	 * Loaded icons by GUI object class name; null values mark classes known to have no icon.
	 */
	protected final Map<String, T> mIcons = new HashMap<String, T>();

	/**
	 * Handed to every loadContent(pluginId, iconLocation, display) call that this registry makes.
	 */
	private final IDisplay mDisplay;

	public GuiObjectIconRegistry(IDisplay display) {
		mDisplay = display;
	}

	/**
	 * Declares the icon of a GUI object class.
	 */
	public static void declareIcon(String guiObjectName, String pluginId, String iconLocation) {
		// Declarations are static and so shared by every registry instance; declaring the same
		// class name again replaces the earlier plug-in id and location.
		sIconDeclarations.put(guiObjectName, new String[] { pluginId, iconLocation });
	}

	/**
	 * Loads the content of an icon file of a plug-in.
	 * 
	 * @return the content, or null if it can not be loaded
	 */
	protected abstract T loadContent(String pluginId, String iconLocation, IDisplay display);

	/**
	 * Loads the icon declared for the given GUI object class.
	 * 
	 * @return the content, or null if no icon is declared or it can not be loaded
	 */
	protected T loadContent(String guiObjectName) {
		String[] declaration = sIconDeclarations.get(guiObjectName);
		if (declaration == null) {
			return null;
		}
		// Index 0 is the plug-in id and index 1 the icon location, in the order declareIcon stores
		// them.
		return loadContent(declaration[0], declaration[1], mDisplay);
	}

	/**
	 * Returns the icon of the given GUI object class, or null if it has none.
	 */
	public abstract T getGuiObjectIcon(String guiObjectName);

	/**
	 * Returns the icon of the given GUI object class, or the default icon if it has none.
	 */
	public T getGuiObjectOrDefaultIcon(String guiObjectName) {
		T icon = getGuiObjectIcon(guiObjectName);
		if (icon == null) {
			// The fallback can itself be null when nothing is declared under DEFAULT_ICON_NAME or
			// that icon cannot be loaded.
			icon = getGuiObjectIcon(DEFAULT_ICON_NAME);
		}
		return icon;
	}
}
