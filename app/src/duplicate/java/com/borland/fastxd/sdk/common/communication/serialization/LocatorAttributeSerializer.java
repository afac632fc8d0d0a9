/*
 * Writes a LocatorAttribute as name, value, a uniqueness flag and a usable value length, and reads
 * those four values back in the same order into a new LocatorAttribute.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;

import java.io.IOException;

/**
 * Locator attribute serializer.<br>
 */
public class LocatorAttributeSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 126;
    }

    @Override
    public Class getSupportedClass() {
        return LocatorAttribute.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final LocatorAttribute locatorAttribute = (LocatorAttribute) obj;
        os.serialize(locatorAttribute.getName());
        os.serialize(locatorAttribute.getValue());
        // The flag and the length follow the two strings; deserialize unboxes them as Boolean and
        // Integer.
        os.serialize(locatorAttribute.isRequiredForUniqueness());
        os.serialize(locatorAttribute.getUsableValueLength());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        final String name = (String) is.deserialize();
        final String value = (String) is.deserialize();
        // Auto-unboxing here throws if the stream yields null instead of a Boolean.
        final boolean isRequiredForUniqueness = (Boolean) is.deserialize();
        final Integer usableValueLength = (Integer) is.deserialize();
        // The length is unboxed last, so a missing length fails only after the other fields are
        // read.
        return new LocatorAttribute(name, value, isRequiredForUniqueness, usableValueLength.intValue());
    }
}
