package com.borland.fastxd.sdk.agent.asset;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

import org.apache.commons.codec.binary.Base64;

/**
 * Writes a byte array as one Base64 text value and reads it back.
 */
public class XstreamByteArrayConverter extends AbstractSingleValueConverter {

    @Override
    public boolean canConvert(final Class type) {
        return type == byte[].class;
    }

    @Override
    public String toString(final Object obj) {
        return Base64.encodeBase64String((byte[]) obj);
    }

    @Override
    public Object fromString(final String str) {
        return Base64.decodeBase64(str);
    }
}
