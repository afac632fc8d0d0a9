/*
 * Converts text positions to and from a named-component script form holding a line and a column.
 * Writing puts both numbers into an insertion-ordered map and hands it to the components helper.
 * Reading asks the helper to split the text with both names required, then parses each value as an
 * int.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TextPosition;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextPositionConverter extends NullSafeBidirectionalComplexConverter<TextPosition> {
    private static final String COLUMN = "column";
    private static final String LINE = "line";

    @Override
    protected String getScriptRepresentation(TextPosition textPosition) {
        // Insertion order fixes the output order, so line is written before column.
        Map<String, Object> components = new LinkedHashMap<>();
        components.put(LINE, textPosition.getLine());
        components.put(COLUMN, textPosition.getColumn());
        return NamedComponententsUtil.createScriptReprentation(components);
    }

    @Override
    protected TextPosition objectFromScriptRepresentation(String scriptRepresentation) {
        String[] requiredComponents = new String[] { LINE, COLUMN };
        Map<String, String> components = NamedComponententsUtil.parseComponents(scriptRepresentation,
                requiredComponents);
        int line = parseComponent(LINE, components.get(LINE));
        int column = parseComponent(COLUMN, components.get(COLUMN));
        return new TextPosition(line, column);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty and non-numeric text alike, so
     * the value "x" for "line" becomes an InvalidNamedComponent error with the arguments "x" and
     * "line".
     */
    private int parseComponent(String name, String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new DataTypeConversionException("InvalidNamedComponent", value, name);
        }
    }

    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.TEXTPOSITION;
    }
}
