/*
 * Writes an ItemIdentifier as its integer index, then a boolean saying whether a name follows,
 * then the name only when one is present. Reading uses that flag to decide whether to consume a
 * third value. It then picks either the index-only constructor or the name-and-index constructor.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class ItemIdentifierSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_ITEMIDENTIFIER;
    }

    @Override
    public Class getSupportedClass()
    {
        return ItemIdentifier.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        ItemIdentifier itemIdentifier = (ItemIdentifier) o;
        cos.serialize( itemIdentifier.getIndex() );
        // The presence flag tells the reader whether a name string follows. For example, index 3
        // named "OK" is sent as 3, true, "OK", while index 3 without a name is sent as just 3,
        // false.
        cos.serialize( itemIdentifier.getName() != null );
        if( itemIdentifier.getName() != null )
        {
            cos.serialize( itemIdentifier.getName() );
        }
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        String name = null;

        // Values are read in the order written: index, flag, and then the name only if the flag is
        // true.
        int index = (Integer) cis.deserialize();
        boolean hasName = (Boolean) cis.deserialize();
        if( hasName )
        {
            name = (String) cis.deserialize();
        }

        ItemIdentifier itemIdentifier;
        // name is null only when the flag was false, so the index-only constructor reproduces an
        // identifier that had no name.
        if( name == null )
        {
            itemIdentifier = new ItemIdentifier( index );
        }
        else
        {
            itemIdentifier = new ItemIdentifier( name, index );
        }

        return itemIdentifier;
    }
}
