/*
 * Converts FindOptions to and from a two-part script text of the form "flag, timeout", for example
 * "true, 5000".
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.FindOptions;
import com.borland.fastxd.scripting.DataTypeConversionException;

/**
 * A converter for {@link FindOptions}.
 * 
 * 
 */
public class FindOptionsConverter extends NullSafeBidirectionalComplexConverter<FindOptions> {

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#getCommonDataType()
     */
    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.FINDOPTIONS;
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @Override
    protected FindOptions objectFromScriptRepresentation(String scriptableString) {
        // The split must give exactly two parts. "true" alone, "true,1,2" and "true," all fail,
        // because split drops trailing empty strings.
        String[] values = scriptableString.split(",");
        if (values.length != 2) {
            throw new DataTypeConversionException("InvalidFindOptions");
        }

        try {
            // parseBoolean never throws: any text other than a case-insensitive "true" yields
            // false. Only the timeout can raise NumberFormatException.
            boolean exceptionFlag = Boolean.parseBoolean(values[0].trim());
            int timeout = Integer.parseInt(values[1].trim());

            return new FindOptions(exceptionFlag, timeout);
        } catch (NumberFormatException e) {
            throw new DataTypeConversionException("InvalidValue", scriptableString);
        }
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeComplexConverter#getScriptRepresentation(java.lang.Object)
     */
    @Override
    protected String getScriptRepresentation(FindOptions agentObject) {
        // The separator includes a space, and the trim calls in parsing let this output convert
        // back unchanged.
        return agentObject.throwObjectNotFoundException() + ", " + agentObject.getTimeout();
    }
}
