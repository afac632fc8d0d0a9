/*
 * Sender whose native client targets the given process id, used for the WELCOME, HOOK and UNHOOK
 * agent messages.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class MessageSenderToProcess extends MessageSender {
  public MessageSenderToProcess(int aProcessId) {
    super(MessageSender.createNativeClient(aProcessId));
  }

  public boolean sendWelcome(String hostName, int portNumber, String dllName, Map<String, Map<String, String>> sections2KeyAndValuesMap) {
    // The WELCOME payload is [process id, host name, port, DLL name, section map], in this order.
    return sendData(AgentMessage.WELCOME, Arrays.asList(hostName, portNumber, dllName, sections2KeyAndValuesMap));
  }

  public boolean sendHook() {
    // HOOK and UNHOOK carry no parameters, so their payload holds only the sender's process id.
    return sendData(AgentMessage.HOOK, Collections.emptyList());
  }

  public boolean sendUnhook() {
    return sendData(AgentMessage.UNHOOK, Collections.emptyList());
  }
}
