/*
 * Writes an ItemIdentifier as its index, a presence flag and, only when a name exists, the name
 * itself. deserialize reads the index and the flag, and reads a name only if the flag is true, so
 * the optional field never shifts the following values in the stream.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ItemIdentifier;

import java.io.IOException;

/**
 * Serializes non-leaf element to be captures in ItemPath class, allows to identify item in node hieararchy<br>
 */
public class ItemIdentifierSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 117;
    }

    @Override
    public Class getSupportedClass() {
        return ItemIdentifier.class;
    }

    /** {@inheritDoc} */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final ItemIdentifier itemIdentifier = (ItemIdentifier) obj;
        os.serialize(itemIdentifier.getIndex());
        // flag telling whether a name follows the index
        os.serialize(itemIdentifier.getName() != null);
        // The name is skipped when null and the reader relies on the flag alone; for example,
        // index 3 with no name writes just 3 and false.
        if (itemIdentifier.getName() != null) {
            os.serialize(itemIdentifier.getName());
        }
    }

    /** {@inheritDoc} */
    public Object deserialize(final CommInputStream is) throws IOException {
        final int index = ((Integer) is.deserialize()).intValue();
        final boolean hasName = ((Boolean) is.deserialize()).booleanValue();
        // An identifier with a name uses the (name, index) constructor, whose argument order
        // differs from the write order.
        if (hasName) {
            final String name = (String) is.deserialize();
            return new ItemIdentifier(name, index);
        } else {
            // With no name, only the index-based constructor is used.
            return new ItemIdentifier(index);
        }
    }
}
