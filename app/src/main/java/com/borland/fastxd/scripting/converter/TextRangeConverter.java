/*
 * Converts text ranges to and from a named-component script form of four ints: start line, start
 * column, end line and end column. Writing flattens the start and end positions into an
 * insertion-ordered map for the components helper. Reading requires all four names, parses each
 * one, and rebuilds the range from two new positions.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TextPosition;
import com.borland.fastxd.common.types.TextRange;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextRangeConverter extends NullSafeBidirectionalComplexConverter<TextRange> {
    private static final String END_COLUMN = "endColumn";
    private static final String END_LINE = "endLine";
    private static final String START_COLUMN = "startColumn";
    private static final String START_LINE = "startLine";

    @Override
    protected String getScriptRepresentation(TextRange textRange) {
        // The LinkedHashMap keeps the written order: start line, start column, end line, end
        // column.
        Map<String, Object> components = new LinkedHashMap<String, Object>();
        components.put(START_LINE, textRange.getStart().getLine());
        components.put(START_COLUMN, textRange.getStart().getColumn());
        components.put(END_LINE, textRange.getEnd().getLine());
        components.put(END_COLUMN, textRange.getEnd().getColumn());
        return NamedComponententsUtil.createScriptReprentation(components);
    }

    @Override
    protected TextRange objectFromScriptRepresentation(String scriptRepresentation) {
        String[] requiredComponents = new String[] { START_LINE, START_COLUMN, END_LINE, END_COLUMN };
        Map<String, String> components = NamedComponententsUtil.parseComponents(scriptRepresentation,
                requiredComponents);
        // Each value is parsed on its own, in this order, so the first bad one stops the
        // conversion; for example, startColumn "abc" raises an error that names startColumn.
        int startLine = parseComponent(components.get(START_LINE), START_LINE);
        int startColumn = parseComponent(components.get(START_COLUMN), START_COLUMN);
        int endLine = parseComponent(components.get(END_LINE), END_LINE);
        int endColumn = parseComponent(components.get(END_COLUMN), END_COLUMN);
        return new TextRange(new TextPosition(startLine, startColumn), new TextPosition(endLine, endColumn));
    }

    /**
     * Takes the value first and the name second, the reverse of the same-named helper in the
     * position converter; both helpers pass the value, then the name, to the exception.
     */
    private int parseComponent(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new DataTypeConversionException("InvalidNamedComponent", value, name);
        }
    }

    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.TEXTRANGE;
    }
}
