package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;

/**
 * A path is written as a count followed by its elements in reverse order.
 */
public class ObjectDefinitionPathSerializer implements ISerializer
{
    public short getDataType() 
    {
    	return ProtocolDataTypes.DATA_TYPE_OBJDEFHIERARCHY;
    }

    /*
     * @returns the java class this serializer can serialize.
     */
    public Class getSupportedClass() 
    {
    	return ObjectDefinitionPath.class;
    }

	/**
     * serializes an object and writes the output to the outputstream
     * @param obj   object to serialize
     * @param cos   destination stream
     */

	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		ObjectDefinitionPath objectDefPath = (ObjectDefinitionPath) obj;
        int length = objectDefPath.length();
		cos.writeInt(length);
		// written last to first; deserialize prepends, which restores the order
		for (int i = length - 1; i >= 0; i--)
		{
			// For a path A, B, C the elements are sent as C, B, A and then prepended on read: C,
			// then B C, then A B C.
			cos.serialize(objectDefPath.get(i));
		}
	}

	/**
	 * reads an object definition path from an input stream.
	 * @param cis stream to read the object definition path from
	 * @return a new ObjectDefinitionPath instance representing the serialized data
	 * @throws IOException if the object cannot be deserialized
	 */

	public Object deserialize(CommInputStream cis) throws IOException
	{
        // The element count is read first; a zero or negative count gives an empty path.
        int length = cis.readInt();
		ObjectDefinitionPath objectDefPath = new ObjectDefinitionPath();
		for (int i = 0; i < length; i++)
		{
			ObjectDefinition od = (ObjectDefinition) cis.deserialize();
			objectDefPath.prependObjectDefinition(od);
		}
        return objectDefPath;
    }
}
