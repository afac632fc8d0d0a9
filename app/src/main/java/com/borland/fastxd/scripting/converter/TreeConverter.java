/*
 * Converts a tree by treating it as its list of root nodes and delegating both directions to a
 * collection converter for node elements.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;

import java.util.List;

public class TreeConverter extends NullSafeBidirectionalConverter<Tree> {
	private final CollectionConverter mCollectionConverter;
	
	public TreeConverter(IDataTypeConverterRegistry registry) {
		// The element type is a CommonDataType built here from the name "Node" and the Node class;
		// the collection converter also receives the given registry.
		mCollectionConverter = new CollectionConverter(registry, new CommonDataType("Node", Node.class));
	}
	
	@Override
	protected Tree objectFromScriptRepresentation(String scriptRepresentation) {
		@SuppressWarnings("unchecked")
		List<Node> nodes = (List<Node>)mCollectionConverter.fromScriptRepresentation(scriptRepresentation);
		return new Tree(nodes);
	}

	@Override
	public CommonDataType getCommonDataType() {
		return CommonDataType.TREE;
	}

	@Override
	protected String getScriptRepresentation(Tree scriptableObject) {
		return mCollectionConverter.toScriptRepresentation(scriptableObject.getRootNodes());
	}
}
