/*
 * Writes an Image as its name string followed by its raw byte array. It rebuilds the Image by
 * reading the two values back in that order.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class ImageSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_IMAGE;
    }
    
    @Override
    public Class getSupportedClass()
    {
        return Image.class;
    }
    
    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        Image image = (Image)o;
        cos.serialize( image.getName() );
        // The byte array is handed to the stream as a single value, which the receiver casts back
        // to byte[].
        cos.serialize( image.getData() );
    }
    
    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // The name is read first, mirroring serialize, so the byte array is always the second
        // value.
        String name = (String)cis.deserialize();
        byte[] data = (byte[])(byte[])cis.deserialize();
     
        return new Image( name, data );
    }
}
