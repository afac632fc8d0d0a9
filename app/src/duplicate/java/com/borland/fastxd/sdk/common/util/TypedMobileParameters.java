/*
 * Defines named, typed parameter keys whose values are points, rectangles, integers, doubles,
 * strings, booleans, a Pattern, an ObjectHandle, a ScreenshotMode, an ImageType and nested lists.
 * Each constant is a TypedNamedValueAccessor built from a parameter name string, which pairs that
 * name with the Java type a value stored under it is expected to have. The class holds no state
 * besides these constants and cannot be instantiated, so callers use the fields statically. Two of
 * the fields share one name string, so they address the same parameter under different types.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.fastxd.sdk.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.types.Point;
import com.borland.fastxd.sdk.common.types.Rect;
import com.borland.fastxd.sdk.common.types.ScreenshotMode;
import com.borland.util.Pattern;

import java.util.List;

/**
 * Collection of commonly used parameters.
 */
public class TypedMobileParameters {

    public static final TypedNamedValueAccessor<ImageType> EXPECTED_IMAGE_TYPE = new TypedNamedValueAccessor<>("expectedImageType");
    public static final TypedNamedValueAccessor<Rect> SEARCH_RECT = new TypedNamedValueAccessor<>("searchRect");
    public static final TypedNamedValueAccessor<Rect> ABSOLUTE_BROWSER_WINDOW_RECT = new TypedNamedValueAccessor<>("absoluteBrowserWindowRect");
    public static final TypedNamedValueAccessor<ScreenshotMode> SCREEN_SHOT_MODE = new TypedNamedValueAccessor<>("screenshotMode");
    public static final TypedNamedValueAccessor<Point> POSITION = new TypedNamedValueAccessor<>("position");
    /**
     * The name string is "timeDuration", with a separator the constant name drops, so search for
     * the string when tracing where this parameter is filled in.
     */
    public static final TypedNamedValueAccessor<Integer> TIMEDURATION = new TypedNamedValueAccessor<>("timeDuration");
    /**
     * A flat list of points, unlike POINTERS below, which nests point lists inside an outer list.
     */
    public static final TypedNamedValueAccessor<List<Point>> SEGMENTS = new TypedNamedValueAccessor<>("segments");
    public static final TypedNamedValueAccessor<Point> START_POINTER_1 = new TypedNamedValueAccessor<>("startPointer1");
    public static final TypedNamedValueAccessor<Point> START_POINTER_2 = new TypedNamedValueAccessor<>("startPointer2");
    public static final TypedNamedValueAccessor<Point> END_POINTER_1 = new TypedNamedValueAccessor<>("endPointer1");
    public static final TypedNamedValueAccessor<Point> END_POINTER_2 = new TypedNamedValueAccessor<>("endPointer2");
    /**
     * The outer list holds point lists: for two lists of three points each, the value has size 2
     * and each entry has size 3.
     */
    public static final TypedNamedValueAccessor<List<List<Point>>> POINTERS = new TypedNamedValueAccessor<>("pointers");
    public static final TypedNamedValueAccessor<Point> START = new TypedNamedValueAccessor<>("start");
    public static final TypedNamedValueAccessor<Point> END = new TypedNamedValueAccessor<>("end");
    public static final TypedNamedValueAccessor<Integer> PERCENT = new TypedNamedValueAccessor<>("percent");
    /**
     * DESTINATION and DESTINATION_OBJECT both use the name "destination", one typed as Point and
     * the other as ObjectHandle, so which accessor fits depends on what the sender stored under
     * that name.
     */
    public static final TypedNamedValueAccessor<Point> DESTINATION = new TypedNamedValueAccessor<>("destination");
    public static final TypedNamedValueAccessor<ObjectHandle> DESTINATION_OBJECT = new TypedNamedValueAccessor<>("destination");
    public static final TypedNamedValueAccessor<Integer> STEPS = new TypedNamedValueAccessor<>("steps");
    public static final TypedNamedValueAccessor<Integer> DELAY_BETWEEN_STEPS = new TypedNamedValueAccessor<>("delayBetweenSteps");
    public static final TypedNamedValueAccessor<Integer> KEY_CODE = new TypedNamedValueAccessor<>("keyCode");
    public static final TypedNamedValueAccessor<Integer> META_STATE = new TypedNamedValueAccessor<>("metaState");
    /**
     * Typed as Object, so this accessor fixes no value type and readers have to check the runtime
     * class of the value themselves.
     */
    public static final TypedNamedValueAccessor<Object> ORIENTATION = new TypedNamedValueAccessor<>("orientation");
    public static final TypedNamedValueAccessor<String> PATH = new TypedNamedValueAccessor<>("path");
    public static final TypedNamedValueAccessor<String> BUNDLE_ID = new TypedNamedValueAccessor<>("bundleId");
    /**
     * The Pattern here is com.borland.util.Pattern, not java.util.regex.Pattern.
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
     * The constant name and the name string differ: this parameter is named "updateUrl".
     */
    public static final TypedNamedValueAccessor<Boolean> UPDATE_SCREENCAST_URL = new TypedNamedValueAccessor<>("updateUrl");
    /**
     * The name strings "names" and "parameters" are generic; the first holds a list of strings,
     * the next a list whose entries are each a list of NamedValue.
     */
    public static final TypedNamedValueAccessor<List<String>> INVOKE_METHOD_NAMES = new TypedNamedValueAccessor<>("names");
    public static final TypedNamedValueAccessor<List<List<NamedValue>>> INVOKE_METHOD_PARAMETER_LIST = new TypedNamedValueAccessor<>("parameters");
    public static final TypedNamedValueAccessor<String> ACTION = new TypedNamedValueAccessor<>("action");

    /**
     * Private so the class stays a holder of static constants only.
     */
    private TypedMobileParameters() {
    }
}
