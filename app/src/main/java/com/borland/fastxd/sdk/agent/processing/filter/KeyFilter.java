/*
 * Matches TypeKey functions that type the configured key, read from a keyContext parameter or,
 * failing that, from a key parameter.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;

public class KeyFilter implements ITestComponentFilter {

  private Key mKey;

  public KeyFilter(Key key) {
    mKey = key;
  }

  public boolean match(ITestComponent matchEntry) {
    if (!(matchEntry instanceof IFunction)) {
      return false;
    }

    IFunction function = (IFunction) matchEntry;
    if (!"TypeKey".equals(function.getActionName())) {
      return false;
    }

    KeyContext keyContext = (KeyContext) function.getParameterByName("keyContext");
    if (keyContext != null) {
      // A present keyContext decides the result, so the key parameter is read only when it is
      // absent.
      return keyContext.getKey() == mKey;
    }

    String key = (String) function.getParameterByName("key");
    if (key != null) {
      // The string form wraps the representation in angle brackets, e.g. Enter gives "<Enter>".
      return key.equals("<" + mKey.getRepresentation() + ">");
    }

    return false;
  }

}
