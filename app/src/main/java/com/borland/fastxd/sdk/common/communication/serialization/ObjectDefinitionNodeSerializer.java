package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The tree is written depth first: each node's definition, then its child count, then each child
 * in the same form.
 */
public class ObjectDefinitionNodeSerializer implements ISerializer
{
    public short getDataType() 
    {
    	return ProtocolDataTypes.DATA_TYPE_OBJDEFTREE;
    }

    /*
     * @returns the java class this serializer can serialize.
     */
    public Class getSupportedClass() 
    {
    	return ObjectDefinitionNode.class;
    }

	/**
     * serializes an object and writes the output to the outputstream
     * @param obj   object to serialize
     * @param cos   destination stream
     */
	@SuppressWarnings("unchecked")
	public void serialize(Object obj, CommOutputStream cos) throws IOException
	{
		ObjectDefinitionNode objectDefNode = (ObjectDefinitionNode)obj;
		cos.serialize(objectDefNode.getObjectDefinition());
		// Only the root definition is written without a preceding count; each children list is
		// preceded by its count.
		serializeAll(objectDefNode.getChildren(), cos);
	}

	@SuppressWarnings("unchecked")
	private void serializeAll(List children, CommOutputStream cos) throws IOException
	{
		if(children == null)
		{
			// A null children list is written as count 0 and so is read back as an empty list, not
			// null.
			cos.writeInt(0);
		}
		else
		{
			cos.writeInt(children.size());
        	for (Iterator it = children.iterator(); it.hasNext();)
        	{
        		ObjectDefinitionNode node = (ObjectDefinitionNode)it.next();
        		cos.serialize(node.getObjectDefinition());
        		// Recursion depth equals tree depth, so a very deep tree can overflow the stack on
        		// either side.
        		serializeAll(node.getChildren(), cos);
        	}
		}
	}
	
	/**
	 * reads an object definition node and its children from an input stream.
	 * @param cis stream to read the object definition node from
	 * @return a new ObjectDefinitionNode instance representing the serialized data
	 * @throws IOException if the object cannot be deserialized
	 */

	public Object deserialize(CommInputStream cis) throws IOException
	{
		ObjectDefinition objectDef = (ObjectDefinition)cis.deserialize();
    	// The root's children come back as a list passed to the constructor, while deeper nodes
    	// get theirs through addChild.
    	return new ObjectDefinitionNode(objectDef, deserializeChildren(cis));
    }

	@SuppressWarnings("unchecked")
	private List deserializeChildren(CommInputStream cis) throws IOException
	{
		// A zero or negative count yields an empty list; the count must match what serializeAll
		// wrote.
		int n = cis.readInt();
		List list = new LinkedList();
		for(int i = 0; i < n; i++)
    	{
    		ObjectDefinitionNode objDefNode = new ObjectDefinitionNode((ObjectDefinition)cis.deserialize());
    		List children = deserializeChildren(cis);
    		// deserializeChildren never returns null, so this check always passes.
    		if(children != null)
    		{
    			for(Iterator it = children.iterator(); it.hasNext();)
    			{
    				objDefNode.addChild((ObjectDefinitionNode)it.next());
    			}
    		}
    		list.add(objDefNode);
    	}
		return list;
	}
}
