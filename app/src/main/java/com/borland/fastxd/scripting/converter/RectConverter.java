/*
 * Converts a Rect to brace-wrapped named components "x=.., y=.., width=.., height=.." and back
 * through NamedComponententsUtil. Writing keeps that order by using a LinkedHashMap. Reading
 * requires all four names and parses each value as an int, reporting a value that fails together
 * with its component name.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.LinkedHashMap;
import java.util.Map;

public class RectConverter extends NullSafeBidirectionalComplexConverter<Rect> {
    private static final String HEIGHT = "height";
    private static final String WIDTH = "width";
    private static final String Y = "y";
    private static final String X = "x";

    @Override
    protected String getScriptRepresentation(Rect rect) {
        Map<String, Object> components = new LinkedHashMap<String, Object>();
        components.put(X, rect.getX());
        components.put(Y, rect.getY());
        components.put(WIDTH, rect.getWidth());
        components.put(HEIGHT, rect.getHeight());
        return NamedComponententsUtil.createScriptReprentation(components);
    }

    @Override
    protected Rect objectFromScriptRepresentation(String scriptRepresentation) {
        String script = scriptRepresentation;
        // The order of components in the input does not matter: "{height=4, width=3, y=2, x=1}"
        // reads as x 1, y 2, width 3 and height 4. If a name is repeated, the last value is kept.
        String[] requiredComponents = { X, Y, WIDTH, HEIGHT };
        Map<String, String> components = NamedComponententsUtil.parseComponents(script,
                requiredComponents);

        int x = parseComponent(components.get(X), X);
        int y = parseComponent(components.get(Y), Y);
        int width = parseComponent(components.get(WIDTH), WIDTH);
        int height = parseComponent(components.get(HEIGHT), HEIGHT);
        return new Rect(x, y, width, height);
    }

    /**
     * A value that is not an int, such as "2.5" or a number beyond the int range, raises a
     * DataTypeConversionException that names the component.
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
        return CommonDataType.RECT;
    }
}
