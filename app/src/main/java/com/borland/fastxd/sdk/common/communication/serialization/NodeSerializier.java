/*
 * Writes a Node as its string data followed by its child list, and reads the two back to rebuild
 * the node. The children go to the stream as one list value, so the stream encodes the nested
 * nodes and their subtrees itself.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.List;

public class NodeSerializier implements ISerializer
{
    public NodeSerializier() {
    }

	public short getDataType() 
	{
		return ProtocolDataTypes.DATA_TYPE_NODE;
	}

	public Class getSupportedClass() 
	{
		return Node.class; 
	}

	public void serialize(Object obj, CommOutputStream cos) throws IOException 
	{
		Node node = (Node) obj;
		cos.serialize(node.getData());
		cos.serialize(node.getChildren());
	}

	@SuppressWarnings("unchecked")
	public Object deserialize(CommInputStream cis) throws IOException 
	{
		String data = (String) cis.deserialize();
		List<Node> children = (List<Node>) cis.deserialize();
		
		// The node is built from its data first and the children are attached afterwards through
		// setChildren, exactly as read; a null list from the stream is passed on unchanged.
		Node node = new Node(data);
		node.setChildren(children);
		return node;
	} 
}
