/*
 * Converts a Node to and from the stream as its string data followed by its list of children. The
 * child list is passed whole to the stream's serialize call and comes back as one list.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Node;

import java.io.IOException;
import java.util.List;

public class NodeSerializier implements ISerializer {
  @Override
  public short getDataType() {
    return 119;
  }

  @Override
  public Class getSupportedClass() {
    return Node.class;
  }

  @Override
  public void serialize(Object o, CommOutputStream cos) throws IOException {
    Node node = (Node)o;
    cos.serialize(node.getData());
    cos.serialize(node.getChildren());
  }

  @Override
  public Object deserialize(CommInputStream cis) throws IOException
  {
    String data = (String)cis.deserialize();
    List<Node> children = (List<Node>)cis.deserialize();
    // Children are attached after construction because the constructor used here takes only the
    // data string.
    Node node = new Node(data);
    node.setChildren(children);
    return node;
  }
}
