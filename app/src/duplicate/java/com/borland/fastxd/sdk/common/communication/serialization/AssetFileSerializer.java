/*
 * Converts an AssetFile to and from the communication stream as three consecutive values: full
 * path, content and asset namespace. deserialize must read the values in exactly the order
 * serialize writes them, since each read is matched to a field only by its position.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.AssetFile;

import java.io.IOException;

/**
 * Serializes/Deserializes a AssetFile object.
 */
public class AssetFileSerializer implements ISerializer {

    @Override
    public short getDataType() {
        // Each serializer in this package returns its own code here; this one returns 133 for
        // AssetFile.
        return 133;
    }

    @Override
    public Class getSupportedClass() {
        return AssetFile.class;
    }

    /** {@inheritDoc} */
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final AssetFile assetFile = (AssetFile) obj;
        os.serialize(assetFile.getFullPath());
        os.serialize(assetFile.getContent());
        os.serialize(assetFile.getAssetNamespace());
    }

    /** {@inheritDoc} */
    public Object deserialize(final CommInputStream is) throws IOException {
        // Reads path, content and namespace in write order; all three are cast to String, so
        // swapping two reads would not fail but would silently exchange fields.
        final String fullPath = (String) is.deserialize();
        final String content = (String) is.deserialize();
        final String assetNameSpace = (String) is.deserialize();
        return new AssetFile(fullPath, content, assetNameSpace);
    }

}
