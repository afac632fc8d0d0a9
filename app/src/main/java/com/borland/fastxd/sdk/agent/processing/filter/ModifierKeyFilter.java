/*
 * Matches user input functions with the configured action name whose keys parameter is exactly the
 * configured key in angle brackets.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.util.NullCheck;

public class ModifierKeyFilter implements ITestComponentFilter {

  private String mFunctionName;

  private Key mKey;

  private String mKeyRepresentation;

  public ModifierKeyFilter(Key key, String functionName) {
    mKey = NullCheck.checkNotNull(key);
    // Built once so match only compares strings; a representation Shift gives "<Shift>".
    mKeyRepresentation = "<" + mKey.getRepresentation() + ">";
    mFunctionName = functionName;
  }

  public boolean match(ITestComponent matchEntry) {
    if (!(matchEntry instanceof IUserInputFunction)) {
      return false;
    }

    IUserInputFunction userInputFunction = (IUserInputFunction) matchEntry;
    if (!userInputFunction.getActionName().equals(mFunctionName)) {
      return false;
    }

    String keyString = (String) userInputFunction.getParameterByName("keys");
    // The comparison is exact, so a keys value naming more than this key, or a missing (null) one,
    // does not match.
    return mKeyRepresentation.equals(keyString);
  }
}
