/*
 * Maps between positions in a list of item texts and ItemIdentifier values, which hold either a
 * plain index or a name pattern with a zero-based count of matching siblings. Lookup range-checks
 * index-based identifiers. For named ones it scans the texts in order and returns the position of
 * the match whose count equals the identifier's index. Creation works the other way, counting
 * matches of the item's own text up to its position. Array and list overloads all end in the
 * array-based code.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.common.exception.InvalidItemIdentifierException;
import com.borland.util.Pattern;

import java.util.ArrayList;
import java.util.List;

public class ItemIdentifierUtil {
	private ItemIdentifierUtil() {
	}

	public static int getIndexInList(ItemIdentifier itemIdentifier, String[] itemTexts) {
		return getIndexInList(itemIdentifier, new ArrayItemTextSupplier(itemTexts));
	}

	/**
	 * Example: if the name matches texts 0 and 2 and the index is 1, the scan returns 2. Too few
	 * matches, including an empty list, throw.
	 */
	public static int getIndexInList(ItemIdentifier itemIdentifier, IItemTextSuppplier itemTexts) {
		var index = itemIdentifier.getIndex();

		if (itemIdentifier.isIndexBased()) {
			if ((index < 0) || (index >= itemTexts.length())) {
				throw new InvalidItemIdentifierException(itemIdentifier);
			} else {
				return index;
			}
		}

		var currentSiblingIndex = 0;

		for (int i = 0; i < itemTexts.length(); i++) {
			var itemText = itemTexts.getItemText(i);

			if (new Pattern(itemIdentifier.getName()).matches(itemText, true)) {
				if (currentSiblingIndex == index) {
					return i;
				}

				currentSiblingIndex++;
			}
		}

		throw new InvalidItemIdentifierException(itemIdentifier);
	}

	/**
	 * An index of -1 yields EMPTY; other out-of-range values fail on the array access.
	 */
	public static ItemIdentifier createItemIdentifier(String[] items, long index) {
		if (index == -1) {
			return ItemIdentifier.EMPTY;
		}

		var sibling = -1;
		var searchObject = items[(int) index];

		if (searchObject.isEmpty()) {
			return new ItemIdentifier((int) index);
		}

		// Starting sibling at -1 makes the count zero-based: with matches at 0 and 2 and index 2,
		// the result is 1.
		for (int i = 0; i <= index; i++) {
			if (new Pattern(searchObject).matches(items[i], true)) {
				sibling++;
			}
		}
		return new ItemIdentifier(searchObject, sibling);
	}

	public static ItemIdentifier createItemIdentifier(List<String> items, long index) {
		return createItemIdentifier(items.toArray(new String[items.size()]), index);
	}

	public static List<ItemIdentifier> createItemIdentifierList(String[] items) {
		var result = new ArrayList<ItemIdentifier>();

		for (int i = 0; i < items.length; i++) {
			result.add(createItemIdentifier(items, i));
		}
		return result;
	}

	public static List<ItemIdentifier> createItemIdentifierList(List<String> items) {
		return createItemIdentifierList(items.toArray(new String[items.size()]));
	}

	private static class ArrayItemTextSupplier
	implements IItemTextSuppplier {
		private final String[] itemTextsArray;

		public ArrayItemTextSupplier(String[] itemTextsArray) {
			this.itemTextsArray = itemTextsArray;
		}

		@Override
		public String getItemText(int index) {
			return itemTextsArray[index];
		}

		@Override
		public int length() {
			return itemTextsArray.length;
		}
	}

	public static interface IItemTextSuppplier {
		String getItemText(int index);

		int length();
	}
}
