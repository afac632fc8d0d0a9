/*
 * Defines typed keys for the named parameters of mobile commands, each pairing a parameter name
 * with the type its value is read or stored as through TypedNamedValueAccessor. The class only
 * holds these constants and cannot be instantiated.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;
import com.borland.fastxd.common.util.ImageType;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.util.Pattern;

import java.util.List;

public class TypedMobileParameters {
	/**
	 * Each string is the key under which the value sits in a named-value list.
	 */
	public static final TypedNamedValueAccessor<ImageType> EXPECTED_IMAGE_TYPE = new TypedNamedValueAccessor<>("expectedImageType");
	public static final TypedNamedValueAccessor<Rect> SEARCH_RECT = new TypedNamedValueAccessor<>("searchRect");
	public static final TypedNamedValueAccessor<Rect> ABSOLUTE_BROWSER_WINDOW_RECT = new TypedNamedValueAccessor<>("absoluteBrowserWindowRect");
	public static final TypedNamedValueAccessor<ScreenshotMode> SCREEN_SHOT_MODE = new TypedNamedValueAccessor<>("screenshotMode");

	public static final TypedNamedValueAccessor<Point> POSITION = new TypedNamedValueAccessor<>("position");
	public static final TypedNamedValueAccessor<List<Point>> SEGMENTS = new TypedNamedValueAccessor<>("segments");

	/**
	 * Numbered start and end points use four separate keys rather than one list, unlike POINTERS,
	 * which nests a list of points per entry.
	 */
	public static final TypedNamedValueAccessor<Point> START_POINTER_1 = new TypedNamedValueAccessor<>("startPointer1");
	public static final TypedNamedValueAccessor<Point> START_POINTER_2 = new TypedNamedValueAccessor<>("startPointer2");
	public static final TypedNamedValueAccessor<Point> END_POINTER_1 = new TypedNamedValueAccessor<>("endPointer1");
	public static final TypedNamedValueAccessor<Point> END_POINTER_2 = new TypedNamedValueAccessor<>("endPointer2");

	public static final TypedNamedValueAccessor<List<List<Point>>> POINTERS = new TypedNamedValueAccessor<>("pointers");
	public static final TypedNamedValueAccessor<Point> START = new TypedNamedValueAccessor<>("start");
	public static final TypedNamedValueAccessor<Point> END = new TypedNamedValueAccessor<>("end");
	/**
	 * Integer percentage value; no range is checked here.
	 */
	public static final TypedNamedValueAccessor<Integer> PERCENT = new TypedNamedValueAccessor<>("percent");

	public static final TypedNamedValueAccessor<Point> DESTINATION = new TypedNamedValueAccessor<>("destination");
	/**
	 * Shares the key destination with DESTINATION, so both read the same entry under different
	 * types; callers must pick the accessor matching the value actually stored.
	 */
	public static final TypedNamedValueAccessor<ObjectHandle> DESTINATION_OBJECT = new TypedNamedValueAccessor<>("destination");
	public static final TypedNamedValueAccessor<Integer> STEPS = new TypedNamedValueAccessor<>("steps");
	public static final TypedNamedValueAccessor<Integer> DELAY_BETWEEN_STEPS = new TypedNamedValueAccessor<>("delayBetweenSteps");
	public static final TypedNamedValueAccessor<Integer> KEY_CODE = new TypedNamedValueAccessor<>("keyCode");

	/**
	 * Typed as Object, leaving the value's concrete type to the code that reads it.
	 */
	public static final TypedNamedValueAccessor<Object> ORIENTATION = new TypedNamedValueAccessor<>("orientation");

	/**
	 * PATH, APP_PATH and APP_URL are distinct keys, so a value stored under one is not found under
	 * another.
	 */
	public static final TypedNamedValueAccessor<String> PATH = new TypedNamedValueAccessor<>("path");
	public static final TypedNamedValueAccessor<String> BUNDLE_ID = new TypedNamedValueAccessor<>("bundleId");
	/**
	 * Holds a Pattern rather than a String, unlike MOBILE_APP_NAME, which stores the plain name
	 * under its own key.
	 */
	public static final TypedNamedValueAccessor<Pattern> MOBILE_APP_NAME_PATTERN = new TypedNamedValueAccessor<>("mobileAppNamePattern");
	public static final TypedNamedValueAccessor<String> PARAM = new TypedNamedValueAccessor<>("param");

	public static final TypedNamedValueAccessor<String> APP_PATH = new TypedNamedValueAccessor<>("appPath");
	public static final TypedNamedValueAccessor<Boolean> INSTRUMENT_APP = new TypedNamedValueAccessor<>("instrumentApp");

	public static final TypedNamedValueAccessor<String> APP_URL = new TypedNamedValueAccessor<>("appUrl");

	public static final TypedNamedValueAccessor<String> MOBILE_APP_NAME = new TypedNamedValueAccessor<>("mobileAppName");
	public static final TypedNamedValueAccessor<String> TEXT = new TypedNamedValueAccessor<>("text");

	public static final TypedNamedValueAccessor<Double> LATITUDE = new TypedNamedValueAccessor<>("latitude");
	public static final TypedNamedValueAccessor<Double> LONGITUDE = new TypedNamedValueAccessor<>("longitude");

	/**
	 * The key is updateUrl, not the constant's longer name, so senders and readers must use this
	 * accessor rather than a literal.
	 */
	public static final TypedNamedValueAccessor<Boolean> UPDATE_SCREENCAST_URL = new TypedNamedValueAccessor<>("updateUrl");

	private TypedMobileParameters() {
	}
}
