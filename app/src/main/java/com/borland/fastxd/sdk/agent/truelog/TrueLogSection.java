/*
 * A named action group, optionally with a time offset in milliseconds, whose type is a section.
 */
package com.borland.fastxd.sdk.agent.truelog;

public class TrueLogSection extends ActionGroup {

  public TrueLogSection(String name, long timeoffsetInMs) {
    super(name, timeoffsetInMs);
  }

  public TrueLogSection(String name) {
    super(name);
  }

  @Override
  public Type getType() {
    return Type.SECTION;
  }

}
