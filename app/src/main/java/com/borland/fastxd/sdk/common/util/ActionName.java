package com.borland.fastxd.sdk.common.util;

import java.io.Serializable;

/**
 * This class represents the name of the action to be performed by the client.
 */

public class ActionName implements Serializable {

  private final String mActionName;

  /**
   * The name is stored as given, and toString returns it unchanged, including null.
   */
  public ActionName(String actionName) {
    mActionName = actionName;
  }

  public String getActionName() {
    return mActionName;
  }

  @Override
  public String toString() {
    return mActionName;
  }
}
