/*
 * Sends a tree as nothing more than its list of root nodes, leaving the stream to write the list
 * and its elements. Deserialize rebuilds a Tree around the list it reads back.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.basecomm.ProtocolDataTypes;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;

import java.io.IOException;
import java.util.List;

public class TreeSerializier implements ISerializer {
	@Override
	public short getDataType() {
		return ProtocolDataTypes.DATA_TYPE_TREE;
	}

	@Override
	public Class getSupportedClass() {
		return Tree.class;
	}

	@Override
	public void serialize(Object serializedObj, CommOutputStream cos) throws IOException {
		Tree tree = (Tree)serializedObj;

		cos.serialize(tree.getRootNodes());
	}

	@Override
	public Object deserialize(CommInputStream cim) throws IOException {
		// Only the roots are sent, so whatever the Tree constructor derives from this list is all
		// the receiver gets.
		List nodes = (List)cim.deserialize();
		
		Tree m = new Tree(nodes);
		return m;
	}
}
