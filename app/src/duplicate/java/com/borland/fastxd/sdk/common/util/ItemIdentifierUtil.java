package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.exception.InvalidItemIdentifierException;
import com.borland.fastxd.sdk.common.types.ItemIdentifier;
import com.borland.util.Pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps between item positions in a list of texts and ItemIdentifier values, which address an item
 * either by position or by name plus its ordinal among the items matching that name.
 */
public class ItemIdentifierUtil {

    /**
     * This is the supplier for the text lines a itemidentifier applies to.
     */
    public interface IItemTextSuppplier {
        /**
         * Gets the text for a particular line in the list
         * @param index The 0-based index of the line in the list
         * @return Textual representation of the line to be used for comparison
         */
        String getItemText(int index);
        /**
         * Gets the number of items.
         * @return The number of items the item identifier applies to.
         */
        int length();
    };

    /**
     * No instances needed.
     */
    private ItemIdentifierUtil() {
        // no instances
    }


    /**
     * Gets the 0-based index of the item for the given item text.
     * @param itemIdentifier the item identifier
     * @param itemTexts the supplier for the the text identifying the items handled by the item identifier
     * @return The 0 based index of the item
     */
    public static int getIndexInList(ItemIdentifier itemIdentifier, String[] itemTexts) {
        // Arrays.asList wraps the array without copying it, so lookups read the array's current
        // contents.
        return getIndexInList(itemIdentifier, Arrays.asList(itemTexts));
    }

    /**
     * Gets the 0-based index of the item for the given item text.
     * @param itemIdentifier the item identifier
     * @param itemTexts the supplier for the the text identifying the items handled by the item identifier
     * @return The 0 based index of the item
     */
    public static int getIndexInList(ItemIdentifier itemIdentifier, List<String> itemTexts) {
        // The adapter reads the list on each call rather than taking a snapshot.
        return getIndexInList(itemIdentifier, new IItemTextSuppplier() {
            
            @Override
            public int length() {
                return itemTexts.size();
            }
            
            @Override
            public String getItemText(int index) {
                return itemTexts.get(index);
            }
        });
    }

    /**
     * Gets the 0-based index of the item for the given item text.
     * @param itemIdentifier the item identifier 
     * @param itemTexts the supplier for the the text identifying the items handled by the item identifier
     * @return The 0 based index of the item
     */
    public static int getIndexInList(ItemIdentifier itemIdentifier, IItemTextSuppplier itemTexts) {
        // For name-based identifiers, getIndex is the ordinal among matching items, not a list
        // position.
        int index = itemIdentifier.getIndex();
        if (itemIdentifier.isIndexBased()) {
            // Index-based identifiers are only range-checked against length(). No item text is
            // read.
            if (index >= 0 && index < itemTexts.length()) {
                return index;
            } else {
                throw new InvalidItemIdentifierException(itemIdentifier);
            }
        } else {
            // Example: texts [a, b, a], name a, index 1. The matches are at 0 and 2, so 2 is
            // returned. If there are fewer than index+1 matches, the method throws.
            int currentSiblingIndex = 0;
            for (int i = 0; i < itemTexts.length(); i++) {
                if (new Pattern(itemIdentifier.getName()).matches(itemTexts.getItemText(i), true)) {
                    if (currentSiblingIndex == index) {
                        return i;
                    }
                    currentSiblingIndex++;
                }
            }
            throw new InvalidItemIdentifierException(itemIdentifier);
        }
    }
    /**
     * Creates an item identifier which will identify the item at the given index.
     * @param items The items to create the identifier for. Must not be null.
     * @param index the zero-based index to create the identifier for. -1 means that no item could be found.
     * @return The item identifier for the item for the given index.
     */
    public static ItemIdentifier createItemIdentifier(String[] items, int index) {
        // Only -1 yields EMPTY. Any other out-of-range index fails on the array access below.
        if (index == -1) {
            return ItemIdentifier.EMPTY;
        }
        String name = items[index];
        // An empty text cannot serve as a name, so the identifier falls back to the position.
        if (name.isEmpty()) {
            return new ItemIdentifier(index);
        }
        // Counting starts at -1, so the first match counts as sibling 0. Example: [a, b, a] at
        // index 2 gives name a and sibling 1.
        int sibling = -1;
        for (int i = 0; i <= index; i++) {
            if (new Pattern(name).matches(items[i], true)) {
                sibling++;
            }
        }
        return new ItemIdentifier(name, sibling);
    }

    /**
     * Creates an item identifier which will identify the item at the given index.
     * @param items The items to create the identifier for. Must not be null.
     * @param index the zero-based index to create the identifier for. -1 means item could not be detected.
     * @return The item identifier for the item for the given index.
     * @see #createItemIdentifier(String[], int)
     */
    public static ItemIdentifier createItemIdentifier(List<String> items, int index) {
        return createItemIdentifier(items.toArray(new String[items.size()]), index);
    }


    /**
     * Creates an item identifier list for the given items.
     * @param items The items to create the identifiers for. Must not be null.
     * @return The item identifier list matching the given item names.
     */
    public static List<ItemIdentifier> createItemIdentifierList(String[] items) {
        List<ItemIdentifier> result = new ArrayList<>(items.length);
        // Each call rescans items 0 to i, so n items cost about n(n+1)/2 pattern matches.
        for (int i = 0; i < items.length; i++) {
            result.add(createItemIdentifier(items, i));
        }
        return result;
    }

    /**
     * Creates an item identifier list for the given items.
     * @param items The items to create the identifiers for. Must not be null.
     * @return The item identifier list matching the given item names.
     * @see #createItemIdentifierList(String[])
     */
    public static List<ItemIdentifier> createItemIdentifierList(List<String> items) {
        return createItemIdentifierList(items.toArray(new String[items.size()]));
    }


}
