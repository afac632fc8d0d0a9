/*
 * Sends a Color as four integer components: red, green, blue and alpha. It reconstructs the Color
 * by reading the four values back in that order and passing them to the Color constructor.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Color;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class ColorSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_COLOR;
    }

    @Override
    public Class getSupportedClass()
    {
        return Color.class;
    }

    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        Color color = (Color) o;

        // Components go out in RGBA order and deserialize reads the same order, so changing only
        // one side would permute the channels without any error.
        cos.serialize( color.getRed() );
        cos.serialize( color.getGreen() );
        cos.serialize( color.getBlue() );
        cos.serialize( color.getAlpha() );
    }

    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        // Each cast to Integer requires the stream to deliver the component as an Integer; any
        // other boxed type would raise ClassCastException.
        int red = (Integer) cis.deserialize();
        int green = (Integer) cis.deserialize();
        int blue = (Integer) cis.deserialize();
        int alpha = (Integer) cis.deserialize();

        return new Color( red, green, blue, alpha );
    }

}
