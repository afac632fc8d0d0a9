/*
 * Call stack abstraction that converts to TrueLog text and reports whether it is empty.
 */
package com.borland.fastxd.sdk.agent.truelog;

public interface ICallStack {
  
  String toTrueLogCallStackString();
  
  boolean isEmpty();
}
