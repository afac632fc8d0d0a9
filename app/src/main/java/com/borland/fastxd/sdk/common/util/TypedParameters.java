/*
 * Defines typed keys for general parameters exchanged as named values, such as item selection,
 * sizes, and mouse and key input, each pairing a key name with the value's type via
 * TypedNamedValueAccessor. The constructor is private, so only the constants are used.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.TextInfo;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;

import java.util.List;

public class TypedParameters {
	public static final TypedNamedValueAccessor<ItemIdentifier> ITEM_IDENTIFIER = new TypedNamedValueAccessor<>("itemIdentifier");
	/**
	 * ROW, COL, ITEM and TAB all carry an ItemIdentifier, so a row or tab can be given by index or
	 * by name and sibling count.
	 */
	public static final TypedNamedValueAccessor<ItemIdentifier> ROW = new TypedNamedValueAccessor<>("row");
	public static final TypedNamedValueAccessor<ItemIdentifier> COL = new TypedNamedValueAccessor<>("col");
	public static final TypedNamedValueAccessor<ItemIdentifier> ITEM = new TypedNamedValueAccessor<>("item");
	public static final TypedNamedValueAccessor<List<ItemIdentifier>> ITEMS = new TypedNamedValueAccessor<>("items");

	/**
	 * INT_ITEM and INT_ITEMS reuse the keys item and items of ITEM and ITEMS, so the same entry is
	 * read as Integer or ItemIdentifier depending on the accessor; the stored value must match the
	 * one used.
	 */
	public static final TypedNamedValueAccessor<Integer> INT_ITEM = new TypedNamedValueAccessor<>("item");
	public static final TypedNamedValueAccessor<List<Integer>> INT_ITEMS = new TypedNamedValueAccessor<>("items");
	/**
	 * Read by TypeKeysParameterUtil.isEnsureFocus, which treats a missing entry as true.
	 */
	public static final TypedNamedValueAccessor<Boolean> ENSURE_FOCUS = new TypedNamedValueAccessor<>("ensureFocus");
	public static final TypedNamedValueAccessor<Integer> WIDTH = new TypedNamedValueAccessor<>("width");
	public static final TypedNamedValueAccessor<Integer> HEIGHT = new TypedNamedValueAccessor<>("height");
	public static final TypedNamedValueAccessor<String> STYLE_NAME = new TypedNamedValueAccessor<>("styleName");
	public static final TypedNamedValueAccessor<ItemIdentifier> TAB = new TypedNamedValueAccessor<>("tab");
	public static final TypedNamedValueAccessor<List<TextInfo>> TEXT_INFOS = new TypedNamedValueAccessor<>("textInfos");

	/**
	 * The key name differs from the constant: it is showLocatorInLocatorSpy.
	 */
	public static final TypedNamedValueAccessor<Boolean> SHOW_IN_LOCATOR_SPY = new TypedNamedValueAccessor<>("showLocatorInLocatorSpy");
	public static final TypedNamedValueAccessor<Boolean> IS_PICK = new TypedNamedValueAccessor<>("isPick");
	public static final TypedNamedValueAccessor<Rect> ACTIVE_RECT = new TypedNamedValueAccessor<>("activeRect");

	// predefined parameters
	public static final TypedNamedValueAccessor<Point> POS = new TypedNamedValueAccessor<>("pos");
	public static final TypedNamedValueAccessor<ModifierKeyState> MODIFIERS = new TypedNamedValueAccessor<>("modifiers");
	public static final TypedNamedValueAccessor<Integer> BUTTON = new TypedNamedValueAccessor<>("button");
	public static final TypedNamedValueAccessor<String> KEYS = new TypedNamedValueAccessor<>("keys");
	public static final TypedNamedValueAccessor<Integer> DELAY = new TypedNamedValueAccessor<>("delay");
	public static final TypedNamedValueAccessor<String> URL = new TypedNamedValueAccessor<>("url");
	/**
	 * Stored under the short key state, not checkboxState.
	 */
	public static final TypedNamedValueAccessor<Integer> CHECKBOX_STATE = new TypedNamedValueAccessor<>("state");

	private TypedParameters() {
	}
}
