package com.borland.fastxd.sdk.agent.objectmap;

/**
 * A locator consisting of an ObjectMapId part and an XPath part
 * The ObjectMapId part is not necessarily at the beginning of the locator.
 */
public class MixedLocator {
	private final String mObjectMapId;
	private final String mXPathLocator;
	private final boolean mStartsWithObjectMapId;

	public MixedLocator(String locator) {
		// The locator must contain an object map id part, otherwise getMixedData throws
		// NullPointerException.
		LocatorClassifier.MixedData mixedData = LocatorClassifier.getMixedData(locator);

		mObjectMapId = mixedData.objectMapIdPart;
		mXPathLocator = mixedData.xPathPart;
		mStartsWithObjectMapId = mixedData.startsWithObjectMapId;
	}

	public String getObjectMapId() {
		return mObjectMapId;
	}

	public String getXPathLocator() {
		return mXPathLocator;
	}

	public boolean startsWithObjectMapId() {
		return mStartsWithObjectMapId;
	}
}
