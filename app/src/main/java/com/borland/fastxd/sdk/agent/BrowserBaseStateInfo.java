/*
 * Holds an immutable description of a browser base state: the launch details kept by BaseStateInfo
 * plus URL, browser type, connection string and viewport size. Two static factories build it. One
 * is for launching, with patterns, connection string and viewport. The other is for generation,
 * with a recorded object and a locator class name. The private constructor replaces null values
 * with defaults. updateBrowser returns a new copy with a different executable, executable pattern,
 * working directory and locator, and carries every other value over unchanged.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.util.ConnectionString;
import com.borland.util.Pattern;

/**
 * Immutable base-state info for browser base states.
 */
public class BrowserBaseStateInfo extends BaseStateInfo {
	private final String mUrl;
	private final BrowserType mBrowserType;
	private final ConnectionString mConnectionString;
	private final int mViewportWidth;
	private final int mViewportHeight;

	/**
	 * Creates a {@link BrowserBaseStateInfo} to be used for launching the browser base state.
	 */
	public static BrowserBaseStateInfo forLaunching(BrowserType browserType, String executable, Pattern executablePattern, String commandLineArguments, Pattern commandLinePattern, String workingDirectory,
			String locator, String url, ConnectionString connectionString, int viewportWidth, int viewportHeight) {

		// Launch instances have no recorded object yet, so an empty one and an empty locator class
		// name are passed. The locator argument moves behind the viewport values to match the
		// constructor's order.
		return new BrowserBaseStateInfo(browserType, executable, executablePattern, commandLineArguments, commandLinePattern, workingDirectory, url, connectionString, viewportWidth, viewportHeight, locator,
				RecordedObject.empty(), "");
	}

	/**
	 * Creates a {@link BrowserBaseStateInfo} to be used for generation of the browser base state spy and in particular the locator.
	 */
	public static BrowserBaseStateInfo forGenerating(BrowserType browserType, String executable, String commandLineArguments, String workingDirectory,
			String url, String locator, RecordedObject recordedObject, String locatorClassName) {

		// Generation needs no patterns, connection string or viewport, so nulls and zero sizes are
		// passed; the constructor turns the null connection string into ConnectionString.EMPTY.
		return new BrowserBaseStateInfo(browserType, executable, null, commandLineArguments, null, workingDirectory, url, null, 0, 0, locator, recordedObject, locatorClassName);
	}

	private BrowserBaseStateInfo(BrowserType browserType, String executable, Pattern executablePattern, String commandLineArguments, Pattern commandLinePattern, String workingDirectory,
			String url, ConnectionString connectionString, int viewportWidth, int viewportHeight, String locator, RecordedObject recordedObject, String locatorClassName) {

		super(executable, executablePattern, commandLineArguments, commandLinePattern, workingDirectory, locator, recordedObject, locatorClassName, BaseStateType.Browser);
		// A null URL becomes an empty string and any other is trimmed, so getUrl never returns
		// null and never has surrounding spaces.
		mUrl = url != null ? url.trim() : "";
		// Without an explicit browser type, the type is derived from the executable by
		// BrowserType.getBrowserTypeForExecutable.
		mBrowserType = browserType != null ? browserType : BrowserType.getBrowserTypeForExecutable(executable);
		// Mapping null to ConnectionString.EMPTY means getConnectionString never returns null.
		mConnectionString = connectionString == null ? ConnectionString.EMPTY : connectionString;
		mViewportWidth = viewportWidth;
		mViewportHeight = viewportHeight;
	}

	public BrowserBaseStateInfo updateBrowser(String executable, Pattern executablePattern, String workingDirectory, String locator) {
		// Passes the current browser type rather than null, so the type is not derived again from
		// the new executable.
		return new BrowserBaseStateInfo(getBrowserType(), executable, executablePattern, getCommandLineArguments(), getCommandLinePattern(), workingDirectory, getUrl(), getConnectionString(),
				getViewportWidth(), getViewportHeight(), locator, getRecordedObject(), getLocatorClassName());
	}

	/**
	 * @return the connectionString
	 */
	public ConnectionString getConnectionString() {
		return mConnectionString;
	}

	/**
	 * @return the browserType
	 */
	public BrowserType getBrowserType() {
		return mBrowserType;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @return the viewport width for the browser
	 */
	public int getViewportWidth() {
		return mViewportWidth;
	}

	/**
	 * @return the viewport height for the browser
	 */
	public int getViewportHeight() {
		return mViewportHeight;
	}

	@Override
	public String toString() {
		// The browser type part is appended only when the type is non-null.
		String type = getBrowserType() == null ? "" : ", browserType=" + getBrowserType();
		return super.toString() + type + ", url=" + getUrl();
	}
}
