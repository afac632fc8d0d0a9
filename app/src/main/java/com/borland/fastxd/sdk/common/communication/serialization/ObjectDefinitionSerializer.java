package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * An ObjectDefinition is written as an attribute count, then name/value pairs, then the linked spy
 * definition.
 */
public class ObjectDefinitionSerializer implements ISerializer
{
    
    /**
     * @return data type which identifies this serializer
     */
    public short getDataType() 
    {
    	return ProtocolDataTypes.DATA_TYPE_OBJDEF;
    }

    /**
     * @return the java class this serializer can serialize.
     */
    public Class getSupportedClass() 
    {
    	return ObjectDefinition.class;
    }

	/**
     * serializes an object and writes the output to the outputstream
     * @param obj   object to serialize
     * @param cos   destination stream
     */

	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		ObjectDefinition objectDefinition = (ObjectDefinition) obj;
        // The count must equal the number of pairs that follow, because the reader loops exactly
        // that many times.
        cos.writeInt(objectDefinition.getAttributes().size());
        Iterator it = objectDefinition.getAttributes().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys are assumed to be Strings; a key of any other type fails with
            // ClassCastException.
            cos.writeString((String) entry.getKey());
            // Values go through the generic serializer, so each value must be of a type that has a
            // registered serializer.
            cos.serialize(entry.getValue());
        }

        // The linked definition is written through the same generic path, so a linked definition
        // is encoded as a nested ObjectDefinition.
        cos.serialize(objectDefinition.getLinkedSpyObjectDef());
	}

	/**
	 * reads the definition of an object from an input stream.
	 *
	 * @param cis stream to read the object definition from
	 * @return a new ObjectDefinition instance representing the serialized data
	 * @throws IOException if the object cannot be deserialized
	 */

	public Object deserialize(CommInputStream cis) throws IOException
	{
        ObjectDefinition od = new ObjectDefinition();
        int nrAttributes = cis.readInt();
        for (int i = 0; i < nrAttributes; i++) {
            // The name is read before the value, since Java evaluates arguments left to right,
            // which matches the write order.
            od.setAttribute(cis.readString(), cis.deserialize());
        }
        od.setLinkedSpyObjectDef((ObjectDefinition) cis.deserialize());
        return od;
    }
}
