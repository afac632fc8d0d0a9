/*
 * Converts an ItemIdentifier, a name with an integer index, to script text such as "Item",
 * "Item[2]" or "[3]" and back. Writing appends the bracketed index only where reading needs it to
 * restore the same identifier. Reading splits a trailing bracketed index off with INDEX_PATTERN.
 * With useEnclosingQuotes, the text also passes through the settable string converter in both
 * directions. The text "null" reads as null, and the text of ItemIdentifier.EMPTY reads as that
 * constant.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ItemIdentifier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemIdentifierConverter extends NullSafeConverter<ItemIdentifier> implements
        IBidirectionalDataTypeConverter<ItemIdentifier> {
    /**
     * Group 1 lazily captures the name and group 2 a possibly negative integer in brackets at the
     * very end. Because the match must reach the end, "a[b][2]" gives name "a[b]" and index "2".
     */
    private static final Pattern INDEX_PATTERN = Pattern.compile("(.*?)\\[(-?\\d+)\\]$");

    private final boolean useEnclosingQuotes;

    /**
     * When set, a name that is empty still gets its index written, so an empty name with index 0
     * becomes "[0]". ItemPathConverter turns this on.
     */
    private boolean scriptIndexIfNameIsEmpty = false;

    private IBidirectionalDataTypeConverter<String> stringConverter = new StringConverter();

    public ItemIdentifierConverter() {
        this(false);
    }

    public ItemIdentifierConverter(boolean useEnclosingQuotes) {
        this.useEnclosingQuotes = useEnclosingQuotes;
    }

    public void setStringConverter(IBidirectionalDataTypeConverter<String> stringConverter) {
        this.stringConverter = stringConverter;
    }

    public void setScriptIndexIfNameIsEmpty(boolean scriptIndexIfNameIsEmpty) {
        this.scriptIndexIfNameIsEmpty = scriptIndexIfNameIsEmpty;
    }

    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.ITEMIDENTIFIER;
    }

    @Override
    protected String getScriptRepresentation(ItemIdentifier itemIdentifier) {
        StringBuilder sb = new StringBuilder();
        String name = itemIdentifier.getName();
        Integer index = itemIdentifier.getIndex();
        if (name != null) {
            sb.append(name);

            // The index is written when it is non-zero, when the empty-name option applies, or
            // when the name itself already ends in a bracketed number. For example, name "x[1]"
            // with index 0 is written "x[1][0]", so it is not read back as name "x" with index 1.
            boolean appendIndex = (scriptIndexIfNameIsEmpty && name.isEmpty())
                    || index != 0 || INDEX_PATTERN.matcher(name).matches();
            if (appendIndex) {
                sb.append("[");
                sb.append(index);
                sb.append("]");
            }
        } else if (!itemIdentifier.isEmpty()) {
            // An identifier with no name that is not empty is written as its index alone, such as
            // "[3]".
            sb.append("[" + itemIdentifier.getIndex() + "]");
        } else {
            sb.append(ItemIdentifier.EMPTY.toString());
        }

        if (useEnclosingQuotes) {
            return stringConverter.toScriptRepresentation(sb.toString());
        }
        else {
            return sb.toString();
        }
    }

    @Override
    public ItemIdentifier fromScriptRepresentation(String scriptRepresentation) {
        // This is checked before unquoting, so only the bare word null gives a null result. The
        // method is implemented here directly, so no trimming or empty-input check from the
        // NullSafe base classes applies.
        if (scriptRepresentation.equals("null")) {
            return null;
        }

        String script;
        if (useEnclosingQuotes) {
            script = stringConverter.fromScriptRepresentation(scriptRepresentation);
        }
        else {
            script = scriptRepresentation;
        }

        if (ItemIdentifier.EMPTY.toString().equals(script)) {
            return ItemIdentifier.EMPTY;
        }

        String name = script;
        String indexStr = null;
        Matcher matcher = INDEX_PATTERN.matcher(script);
        if (matcher.matches()) {
            name = matcher.group(1);
            indexStr = matcher.group(2);
        }

        if (indexStr == null) {
            return new ItemIdentifier(name);
        }

        int index = Integer.parseInt(indexStr);
        // Text made only of a bracketed index, such as "[3]", yields an identifier that has an
        // index and no name, matching what the writer produces.
        if (name.isEmpty()) {
            return new ItemIdentifier(index);
        }
        else {
            return new ItemIdentifier(name, index);
        }
    }


}
