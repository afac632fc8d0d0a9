package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.Color;
import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link NullSafeBidirectionalComplexConverter} that deal with colors.
 * 
 * 
 */
public class ColorConverter extends NullSafeBidirectionalComplexConverter<Color> {

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#getScriptRepresentation(java.lang.Object)
     */
    @Override
    protected String getScriptRepresentation(Color color) {
        Map<String, Object> components = new LinkedHashMap<String, Object>();
        components.put("r", color.getRed());
        components.put("g", color.getGreen());
        components.put("b", color.getBlue());

        // Opaque is the default, so alpha is written only when it is not 255, and parsing falls
        // back to 255 when it is missing.
        if (color.getAlpha() != 255) { // do not write an alpha value if it is not necessary
            components.put("a", color.getAlpha());
        }

        return NamedComponententsUtil.createScriptReprentation(components);
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @Override
    protected Color objectFromScriptRepresentation(String script) {
        // r, g and b must be present; parseComponents is given them to enforce this. Values are
        // not range-checked here.
        String[] requiredComponents = {"r", "g", "b"};
        Map<String, String> components = NamedComponententsUtil.parseComponents(script, requiredComponents);
        
        int red = parseComponent(components.get("r"), "r");
        int green = parseComponent(components.get("g"), "g");
        int blue = parseComponent(components.get("b"), "b");

        int alpha = 255;
        if (components.containsKey("a")) {
            alpha = parseComponent(components.get("a"), "a");
        }

        return new Color(red, green, blue, alpha);
    }

    /**
     * Parses the given value to an int
     * 
     * @param value the value
     * @param name the name of the component which is used as fallback for error handling
     * @return
     */
    private int parseComponent(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Reports the raw value and the component name; a missing value also ends up here,
            // since parseInt fails on null.
            throw new DataTypeConversionException("InvalidNamedComponent", value, name);
        }
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#getCommonDataType()
     */
    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.COLOR;
    }
}
