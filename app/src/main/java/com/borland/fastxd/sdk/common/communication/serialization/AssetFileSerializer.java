/*
 * Converts an AssetFile to and from the communication stream by writing its full path, content and
 * namespace as three consecutive values. It reads them back in the same order to build a new
 * AssetFile. getDataType and getSupportedClass link this serializer to its protocol type code and
 * to the AssetFile class.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

public class AssetFileSerializer implements ISerializer
{
    @Override
    public short getDataType()
    {
        return ProtocolDataTypes.DATA_TYPE_ASSET_FILE;
    }
    
    @Override
    public Class getSupportedClass()
    {
        return AssetFile.class;
    }
    
    @Override
    public void serialize( Object o, CommOutputStream cos ) throws IOException
    {
        AssetFile assetFile = ( AssetFile )o;
        // The write order of path, content and namespace must match the read order in deserialize.
        // All three are strings, so swapping two lines would silently swap fields rather than
        // fail.
        cos.serialize( assetFile.getFullPath() );
        cos.serialize( assetFile.getContent() );
        cos.serialize( assetFile.getAssetNamespace() );
    }
    
    @Override
    public Object deserialize( CommInputStream cis ) throws IOException
    {
        String fullPath = ( String )cis.deserialize();
        String content = ( String )cis.deserialize();
        String assetNamespace = ( String )cis.deserialize();
        return new AssetFile( fullPath, content, assetNamespace );
    }
}
