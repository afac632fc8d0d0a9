/*
 * Message codes that MessageSenderToProcess sends to a process, plus a lookup that turns a code
 * into its name for logging, or "<unknown>" for any other value.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

public class AgentMessage {
  public static final int WELCOME = 1;
  public static final int HOOK = 2;
  public static final int UNHOOK = 3;
  
  private AgentMessage(){}
  
  public static String getLogString(int agentMessage) {
    switch(agentMessage) {
      case WELCOME: return "WELCOME";
      case HOOK: return "HOOK";
      case UNHOOK: return "UNHOOK";
      default: return "<unknown>"; 
    }
  }
}
