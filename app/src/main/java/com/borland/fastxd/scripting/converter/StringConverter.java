/*
 * Converts strings to and from script text: output is the raw value between double quotes, and
 * input is trimmed and then unquoted by the quote helper.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

public class StringConverter extends NullSafeBidirectionalConverter<String> { 
	@Override
    protected String objectFromScriptRepresentation(String scriptRepresentation) {
        try {
            return QuoteUtil.removeQuotes(scriptRepresentation.trim());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the quote helper is reported as a conversion error
            // keyed "QuoteError", without the original exception attached.
            throw new DataTypeConversionException("QuoteError");
        }
    }

    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.STRING;
    }

    @Override
    protected String getScriptRepresentation(String scriptableObject) {
        return '"' + scriptableObject + '"';
    }
}
