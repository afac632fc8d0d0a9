package com.borland.fastxd.sdk.common.objectmatching;

abstract public class StringPatternMatcherBase {

  /**
   * @param pattern    to match object properties against
   * @param objectAttr object attribute to be checked
   * @return true if pattern matches the object attribute
   */
  public boolean matches(String pattern, Object objectAttr) {
    String val = "";
    if (objectAttr != null) {
      val = objectAttr.toString();
    }
    return matchesImpl(pattern, val);
  }

  abstract boolean matchesImpl(String pattern, String nameValue);
}
