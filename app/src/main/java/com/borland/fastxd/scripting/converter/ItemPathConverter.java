/*
 * Converts an ItemPath, a sequence of ItemIdentifier elements, to slash-separated script text such
 * as "/a/b[1]/[0]" and back. Each element is written and read by a new ItemIdentifierConverter
 * from getItemIdentifierConverter, which writes the index for empty names and passes on the
 * optional string converter. With mUseEnclosingQuotes, QuoteUtil quotes the whole path rather than
 * each element. The overrides of checkScriptedString and getScriptString pass empty and untrimmed
 * text on to objectFromScriptRepresentation unchanged.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.scripting.DataTypeConversionException;

public class ItemPathConverter extends
        NullSafeBidirectionalConverter<ItemPath> {

    private final boolean mUseEnclosingQuotes;

    /**
     * This is optional. When it is null, the element converters keep their own default
     * StringConverter. Set it before converting, because each conversion builds new element
     * converters from it.
     */
    private IBidirectionalDataTypeConverter<String> stringConverter;

    public ItemPathConverter() {
        this(false);
    }

    public ItemPathConverter(boolean useEnclosingQuotes) {
        mUseEnclosingQuotes = useEnclosingQuotes;
    }

    public void setStringConverter(IBidirectionalDataTypeConverter<String> stringConverter) {
        this.stringConverter = stringConverter;
    }

    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.ITEMPATH;
    }

    /**
     * Override to do nothing, so any string, including an empty one, is accepted
     * as a path like
     *
     * 	"/Name/Name/Name"
     */
    @Override
    protected void checkScriptedString(String scriptedString) {
    }

    /**
     * Override to hand the string over unchanged, without trimming.
     */
    @Override
    protected String getScriptString(String scriptRepresentation) {
        return scriptRepresentation;
    }

    @Override
    protected String getScriptRepresentation(ItemPath scriptableObject) {
        // The output always starts with "/", so an empty path is written as just "/".
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < scriptableObject.size(); i++) {
            ItemIdentifier identifier = scriptableObject.get(i);
            // A '/' inside an element's text becomes '?' so that it cannot split the element when
            // read. Reading does not turn '?' back into '/'.
            String scriptedItem = escapeSlash(getItemIdentifierConverter().toScriptRepresentation(identifier));
            sb.append(scriptedItem);
            if (i < scriptableObject.size() - 1) {
                sb.append("/");
            }
        }
        // Quotes wrap the whole joined path, while the element converters are built without
        // enclosing quotes.
        if (mUseEnclosingQuotes) {
            return QuoteUtil.quoteString(sb.toString());
        }
        else {
            return sb.toString();
        }
    }

    /**
     * replace slash with ? because slash is used to separate the itemidentifier.
     * the impact is that it is not possible to use ? in an item name without
     * wrinting special code.
     */
    private String escapeSlash(String s) {
        return s.replace("/", "?");
    }

    @Override
    protected ItemPath objectFromScriptRepresentation(String scriptRepresentation) {
        String script = scriptRepresentation;
        if (mUseEnclosingQuotes) {
            try {
                // A quote error is reported as a DataTypeConversionException with key "QuoteError"
                // instead of the IllegalArgumentException.
                script = QuoteUtil.removeQuotes(script);
            }
            catch (IllegalArgumentException missingQuotes) {
                throw new DataTypeConversionException("QuoteError");
            }
        }
        // A leading slash is optional on input, so "a/b" and "/a/b" read the same.
        if (!script.startsWith("/")) {
            script = "/" + script;
        }
        ItemPath itemPath = new ItemPath();
        // Empty input, which the no-op checkScriptedString lets through, becomes "/" here and
        // yields an empty path.
        if ("/".equals(script)) {
            return itemPath;
        }
        // split drops trailing empty strings, so "/a/b/" gives the elements a and b, while "/a//b"
        // passes an empty element on to the identifier converter.
        String[] items = script.substring(1).split("/");
        for (String item : items) {
            ItemIdentifier itemIdentifier = getItemIdentifierConverter().fromScriptRepresentation(item);
            itemPath.append(itemIdentifier);
        }
        return itemPath;
    }

    /**
     * A new converter is built on each call. scriptIndexIfNameIsEmpty is on so that an element
     * with an empty name and index 0 is written as "[0]" instead of an empty segment between
     * slashes.
     */
    private ItemIdentifierConverter getItemIdentifierConverter() {
        ItemIdentifierConverter converter = new ItemIdentifierConverter();
        converter.setScriptIndexIfNameIsEmpty(true);
        if (stringConverter != null) {
            converter.setStringConverter(stringConverter);
        }
        return converter;
    }
}
