/*
 * Sends a tree as nothing more than its list of root nodes and rebuilds a Tree from that list; the
 * nodes themselves are handled by the stream.
 */
package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.types.Node;
import com.borland.fastxd.sdk.common.types.Tree;

import java.io.IOException;
import java.util.List;

public class TreeSerializier implements ISerializer
{
  @Override
  public short getDataType()
  {
    return 118;
  }

  @Override
  public Class getSupportedClass()
  {
    return Tree.class;
  }

  @Override
  public void serialize(Object aObj, CommOutputStream aCos) throws IOException
  {
    Tree tree = (Tree)aObj;
    aCos.serialize(tree.getRootNodes());
  }

  @Override
  public Object deserialize(CommInputStream aCis) throws IOException
  {
    // The unchecked cast only confirms that a List arrived. A wrong element type shows up later,
    // when the nodes are used.
    List<Node> rootNodes = (List<Node>)aCis.deserialize();
    return new Tree(rootNodes);
  }
}
