/*
 * Transfers FindOptions as a boolean, which tells whether a failed lookup throws, followed by an
 * integer timeout. It reconstructs the object with the two-argument constructor, reading the
 * values in that same order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.FindOptions;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class FindOptionsSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_FIND_OPTIONS;
    }

    @Override
    public Class getSupportedClass()
    {
        return FindOptions.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        FindOptions options = (FindOptions) o;
    
        // The flag goes first and the timeout second. Because deserialize reads a Boolean and then
        // an Integer, reordering only one side would raise a ClassCastException on the reading
        // end.
        cos.serialize( options.throwObjectNotFoundException() );
        cos.serialize( options.getTimeout() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // Both casts unbox straight into primitives, matching the argument types of the
        // FindOptions constructor.
        boolean bThrowException = (Boolean) cis.deserialize();
        int iTimeout = (Integer)cis.deserialize();
    
        FindOptions result = new FindOptions(bThrowException, iTimeout);
        return result;
    }
}
