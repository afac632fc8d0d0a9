/*
 * Sends a ClassMapMember as two strings, the class name followed by the member name, and rebuilds
 * it from the same two strings. The read order in deserialize mirrors the write order in
 * serialize, so a change to the fields of ClassMapMember needs both methods changed together.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ClassMapMember;

import java.io.IOException;

public class ClassMapMemberSerializer implements ISerializer {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#deserialize(com.borland.fastxd.sdk.common.basecomm.serialization
     * .CommInputStream)
     */
    public Object deserialize(final CommInputStream is) throws IOException {
        // The first value is the class name written by serialize; both values are cast to String,
        // so a swapped read order would not throw but would build a member with its class and
        // member names exchanged.
        final String qualifiedClasName = (String) is.deserialize();
        final String memberName = (String) is.deserialize();
        return new ClassMapMember(qualifiedClasName, memberName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#getSupportedClass()
     */
    @Override
    public Class getSupportedClass() {
        return ClassMapMember.class;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#getDataType()
     */
    @Override
    public short getDataType() {
        // Type code 116 pairs with ClassMapMember in getSupportedClass.
        return 116;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#serialize(java.lang.Object,
     * com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream)
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        // The class name is written before the member name, which is the order deserialize relies
        // on.
        final ClassMapMember classMapMember = (ClassMapMember) obj;
        os.serialize(classMapMember.getClassName());
        os.serialize(classMapMember.getMemberName());
    }

}
