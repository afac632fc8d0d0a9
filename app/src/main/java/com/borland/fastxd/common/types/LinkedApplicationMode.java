package com.borland.fastxd.common.types;

/**
 *
 * Enables an control framework to dynamically swap the mode in which an application is handled.
 *
 */
public enum LinkedApplicationMode
{
  /**
   * Treat  the app as an eventually remotely running app with it's specific API availability restrictions
   */
  TREAT_AS_REMOTE,

  /**
   * Treat the app as a desktop app just as it is executed locally regardless it's remote or not.
   */
  TREAT_AS_DESKTOP;
}
