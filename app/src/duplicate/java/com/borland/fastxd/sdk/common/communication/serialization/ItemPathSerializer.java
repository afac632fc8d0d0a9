/*
 * Sends an ItemPath as the single list of its ItemIdentifier entries, and rebuilds it by creating
 * an empty ItemPath and setting that list on it. The entries keep their list order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.common.types.ItemPath;

import java.io.IOException;
import java.util.List;

/**
 * Serializes items path to reach non leaf elements in node hierarchy
 */
public class ItemPathSerializer implements ISerializer {

    @Override
    public short getDataType() {
        return 120;
    }

    @Override
    public Class getSupportedClass() {
        return ItemPath.class;
    }

    /** {@inheritDoc} */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final ItemPath itemPath = (ItemPath) obj;
        // Only the identifier list is written; no other ItemPath state is transferred.
        os.serialize(itemPath.getItemIdentifiers());
    }

    /** {@inheritDoc} */
    public Object deserialize(final CommInputStream is) throws IOException {
        @SuppressWarnings("unchecked")
        final List<ItemIdentifier> items = (List<ItemIdentifier>) is.deserialize();
        // The path is built empty and then given the received list, so the deserialized path holds
        // the list returned by the stream.
        final ItemPath itemPath = new ItemPath();
        itemPath.setItemItentifiers(items);
        return itemPath;
    }

}
