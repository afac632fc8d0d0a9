/*
 * An Execution whose getType always returns ACTION_GROUP; the enum also defines SECTION.
 */
package com.borland.fastxd.sdk.agent.truelog;

public class ActionGroup extends Execution {

  public static enum Type {
    ACTION_GROUP, SECTION
  }

  public ActionGroup(String name, long timeoffsetInMs) {
    super(name, timeoffsetInMs);
  }

  public ActionGroup(String name) {
    super(name);
  }

  public Type getType() {
    return Type.ACTION_GROUP;
  }
}
