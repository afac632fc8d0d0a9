/*
 * Defines named, typed parameter keys whose values are item identifiers for rows, columns, tabs
 * and items, sizes, a position, a rectangle, modifier key state, a button number, key strings, a
 * delay, a URL and a state integer. Each constant wraps a name string in a TypedNamedValueAccessor
 * typed with the value class expected under that name. There is no state beyond the constants and
 * no instance can be created.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.fastxd.sdk.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.types.Point;
import com.borland.fastxd.sdk.common.types.Rect;
import com.borland.fastxd.sdk.common.types.TextInfo;

import java.util.List;

/**
 * Collection of commonly used parameters.
 */
public class TypedParameters {

    public static final TypedNamedValueAccessor<ItemIdentifier> ITEM_IDENTIFIER = new TypedNamedValueAccessor<>("itemIdentifier");
    public static final TypedNamedValueAccessor<ItemIdentifier> ROW = new TypedNamedValueAccessor<>("row");
    public static final TypedNamedValueAccessor<ItemIdentifier> COL = new TypedNamedValueAccessor<>("col");
    /**
     * ITEM and INT_ITEM share the name "item", and ITEMS and INT_ITEMS share "items", so one
     * parameter can be read as ItemIdentifier values or as Integer values, and the accessor picked
     * has to match what was stored.
     */
    public static final TypedNamedValueAccessor<ItemIdentifier> ITEM = new TypedNamedValueAccessor<>("item");
    public static final TypedNamedValueAccessor<List<ItemIdentifier>> ITEMS = new TypedNamedValueAccessor<>("items");
    public static final TypedNamedValueAccessor<Integer> INT_ITEM = new TypedNamedValueAccessor<>("item");
    public static final TypedNamedValueAccessor<List<Integer>> INT_ITEMS = new TypedNamedValueAccessor<>("items");
    public static final TypedNamedValueAccessor<Boolean> ENSURE_FOCUS = new TypedNamedValueAccessor<>("ensureFocus");
    public static final TypedNamedValueAccessor<Integer> WIDTH = new TypedNamedValueAccessor<>("width");
    public static final TypedNamedValueAccessor<Integer> HEIGHT = new TypedNamedValueAccessor<>("height");
    public static final TypedNamedValueAccessor<String> STYLE_NAME = new TypedNamedValueAccessor<>("styleName");
    public static final TypedNamedValueAccessor<ItemIdentifier> TAB = new TypedNamedValueAccessor<>("tab");
    public static final TypedNamedValueAccessor<List<TextInfo>> TEXT_INFOS = new TypedNamedValueAccessor<>("textInfos");
    /**
     * The constant name and the name string differ: this parameter is named
     * "showLocatorInLocatorSpy".
     */
    public static final TypedNamedValueAccessor<Boolean> SHOW_IN_LOCATOR_SPY = new TypedNamedValueAccessor<>("showLocatorInLocatorSpy");
    public static final TypedNamedValueAccessor<Boolean> IS_PICK = new TypedNamedValueAccessor<>("isPick");
    public static final TypedNamedValueAccessor<Rect> ACTIVE_RECT = new TypedNamedValueAccessor<>("activeRect");
    public static final TypedNamedValueAccessor<Point> POS = new TypedNamedValueAccessor<>("pos");
    public static final TypedNamedValueAccessor<ModifierKeyState> MODIFIERS = new TypedNamedValueAccessor<>("modifiers");
    public static final TypedNamedValueAccessor<Integer> BUTTON = new TypedNamedValueAccessor<>("button");
    public static final TypedNamedValueAccessor<String> KEYS = new TypedNamedValueAccessor<>("keys");
    public static final TypedNamedValueAccessor<Integer> DELAY = new TypedNamedValueAccessor<>("delay");
    public static final TypedNamedValueAccessor<String> URL = new TypedNamedValueAccessor<>("url");
    /**
     * Stored under the generic name "state"; only the constant name ties it to checkboxes.
     */
    public static final TypedNamedValueAccessor<Integer> CHECKBOX_STATE = new TypedNamedValueAccessor<>("state");

    /**
     * Private so the class stays a holder of static constants only.
     */
    private TypedParameters() {
    }
}
