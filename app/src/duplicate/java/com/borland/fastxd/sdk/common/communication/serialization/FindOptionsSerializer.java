/*
 * Carries a FindOptions as a boolean exception flag followed by an integer timeout, which are read
 * back in the same order to construct a new FindOptions.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.FindOptions;

import java.io.IOException;

/**
 * Serialize/Deserialize a FindOptions object.
 */
public class FindOptionsSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 129;
    }

    @Override
    public Class getSupportedClass() {
        return FindOptions.class;
    }

    /** {@inheritDoc} */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final FindOptions options = (FindOptions) obj;
        // The flag is written first and then the timeout; deserialize depends on this order.
        os.serialize(options.throwObjectNotFoundException());
        os.serialize(options.getTimeout());
    }

    /** {@inheritDoc} */
    public Object deserialize(final CommInputStream is) throws IOException {
        // Both values are unboxed, so a null or a value of another wrapper type fails with an
        // exception rather than falling back to a default.
        final boolean throwException = ((Boolean) is.deserialize()).booleanValue();
        final int timeout = ((Integer) is.deserialize()).intValue();
        return new FindOptions(throwException, timeout);
    }

}
