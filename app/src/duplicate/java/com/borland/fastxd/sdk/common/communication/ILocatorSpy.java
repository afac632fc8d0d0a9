/*
 * Declares one search that returns matches for a tree from a start context, optionally in reverse.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;
import com.borland.fastxd.sdk.common.types.Tree;

import java.util.List;

public interface ILocatorSpy {
  public List find(Tree code, IObjectHandler startContext, boolean reverseSearch);
}
