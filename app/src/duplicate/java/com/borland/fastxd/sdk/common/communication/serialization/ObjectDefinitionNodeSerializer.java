/*
 * Writes an ObjectDefinitionNode tree as a pre-order sequence: each node's definition is followed
 * by a raw child count and then its children, written recursively. Reading follows the same
 * recursion, so counts and definitions must come back in exactly the order serializeAll produced
 * them. For a root with children A (which has child A1) and B, the stream is root, 2, A, 1, A1, 0,
 * B, 0.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.ObjectDefinitionNode;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

public class ObjectDefinitionNodeSerializer implements ISerializer {
  @Override
  public short getDataType() {
    return 104;
  }

  @Override
  public Class getSupportedClass() {
    return ObjectDefinitionNode.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    ObjectDefinitionNode node = (ObjectDefinitionNode)o;
    cos.serialize(node.getObjectDefinition());
    serializeAll(node.getChildren(), cos);
  }

  private void serializeAll(List nodes, CommOutputStream cos) throws IOException {
    // A missing child list is written as a count of zero, so the reader rebuilds it as an empty
    // list rather than null.
    if (nodes == null) {
      cos.writeInt(0);
    } else {
      cos.writeInt(nodes.size());
      for (Object node1 : nodes) {
        ObjectDefinitionNode node = (ObjectDefinitionNode) node1;
        cos.serialize(node.getObjectDefinition());
        serializeAll(node.getChildren(), cos);
      }
    }
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException
  {
    ObjectDefinition objectDef = (ObjectDefinition)cis.deserialize();
    return new ObjectDefinitionNode(objectDef, deserializeChildren(cis));
  }

  @Nonnull
  private List<ObjectDefinitionNode> deserializeChildren(CommInputStream cis) throws IOException {
    int size = cis.readInt();
    List<ObjectDefinitionNode> list = new LinkedList<>();
    for (int i = 0; i < size; i++) {
      ObjectDefinition objectDefinition = (ObjectDefinition) cis.deserialize();
      ObjectDefinitionNode objDefNode = new ObjectDefinitionNode(objectDefinition);
      // Recursion reads this node's whole subtree before the loop moves on to its next sibling,
      // matching the depth-first write order.
      List<ObjectDefinitionNode> children = deserializeChildren(cis);
      for (ObjectDefinitionNode child : children) {
        objDefNode.addChild(child);
      }
      list.add(objDefNode);
    }
    return list;
  }
}
