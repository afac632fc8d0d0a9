/*
 * Sends an ItemPath as the single list of its item identifiers. It rebuilds the path by creating
 * an empty ItemPath and setting that list on it. The list elements are ItemIdentifier objects,
 * carried through the stream's own serialization.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.List;

public class ItemPathSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_ITEMPATH;
    }

    @Override
    public Class getSupportedClass()
    {
        return ItemPath.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        ItemPath itemPath = (ItemPath) o;
        cos.serialize( itemPath.getItemIdentifiers() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        List items = (List) cis.deserialize();
        ItemPath itemPath = new ItemPath();
        // The path starts empty and then receives the identifiers in the order they were written.
        itemPath.setItemItentifiers( items );

        return itemPath;
    }
}
