/*
 * Delegates matching to com.borland.util.Pattern's case-insensitive check; the base class's
 * matches method passes a null attribute here as an empty string.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.util.Pattern;

public class StringPatternMatcherCaseInsensitive extends StringPatternMatcherBase {

  @Override
  boolean matchesImpl(String pattern, String nameValue) {
    return new Pattern(pattern).matchesCaseInsensitive(nameValue);
  }
}
