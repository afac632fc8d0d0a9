/*
 * Writes a ClassMapMember as its class name followed by its member name. It rebuilds the object
 * from those two values read in the same order. The type code and supported class tie this
 * serializer to ClassMapMember.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class ClassMapMemberSerializer implements ISerializer
{
    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // The read order (class name, then member) must mirror serialize. Both values are strings,
        // so a mismatch would go unnoticed and produce swapped fields.
        String className = (String) cis.deserialize();
        String member = (String) cis.deserialize();

        return new ClassMapMember( className, member );
    }

    @Override
    public Class getSupportedClass()
    {
        return ClassMapMember.class;
    }

    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_CLASSMAPMEMBER;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        ClassMapMember classMapMember = (ClassMapMember) o;
        cos.serialize( classMapMember.getClassName() );
        cos.serialize( classMapMember.getMemberName() );
    }
}
