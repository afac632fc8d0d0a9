/*
 * Converts a Point to brace-wrapped "x,y" text such as "{3,-4}" and back. The base class handles
 * the braces and null. This class splits the inner text at the comma and parses each part as an
 * int.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.scripting.DataTypeConversionException;

public class PointConverter extends NullSafeBidirectionalComplexConverter<Point>
{
    @Override
    protected String getScriptRepresentation(Point scriptableObject)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(scriptableObject.getX());
        sb.append(",");
        sb.append(scriptableObject.getY());
        return sb.toString();
    }

    @Override
    protected Point objectFromScriptRepresentation(String scriptRepresentation)
    {
        // Exactly two parts are required, so "1,2,3" and "1" fail. Because split drops trailing
        // empty strings, "1," also yields only one part and fails.
        String[] coordinates = scriptRepresentation.split(",");
        if (coordinates.length != 2)
        {
            throw new DataTypeConversionException("InvalidPoint");
        }

        // The parts are not trimmed, so "{1, 2}" fails on " 2". The error names the coordinate
        // whose value failed.
        int x = parseCoordinate("x", coordinates[0]);
        int y = parseCoordinate("y", coordinates[1]);

        return new Point(x, y);
    }

    private int parseCoordinate(String component, String value)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            throw new DataTypeConversionException("InvalidNamedComponent", value, component);
        }
    }

    @Override
    public CommonDataType getCommonDataType()
    {
        return CommonDataType.POINT;
    }

}
