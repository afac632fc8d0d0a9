/*
 * Sender bound to the native client created with process id 0. It reports tech domain loading
 * stages and log records using AutMessage codes.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import com.borland.fastxd.sdk.common.basecomm.types.LogRecord;

import java.util.ArrayList;
import java.util.List;

public class MessageSenderToAgent extends MessageSender {
  public MessageSenderToAgent() {
    super(MessageSender.createNativeClient(0));
  }

  /**
   * Each tech domain method sends the DLL name as the only parameter after the process id that
   * sendData prepends, so the stages differ only by message code.
   */
  public boolean sendTechDomainLoading(String dllName) {
    return sendData(AutMessage.TECHDOMAIN_LOADING, dllName);
  }

  public boolean sendTechDomainObserving(String dllName) {
    return sendData(AutMessage.TECHDOMAIN_OBSERVING, dllName);
  }

  public boolean sendTechDomainInitialized(String dllName) {
    return sendData(AutMessage.TECHDOMAIN_INITIALIZED, dllName);
  }

  public boolean sendTechDomainUnloading(String dllName) {
    return sendData(AutMessage.TECHDOMAIN_UNLOADING, dllName);
  }

  public boolean sendTechDomainUnloaded(String dllName) {
    return sendData(AutMessage.TECHDOMAIN_UNLOADED, dllName);
  }

  public boolean sendAutLogging(LogRecord logRecord, int techDomainId) {
    List<Object> parameters = new ArrayList<Object>();
    parameters.add(logRecord);
    parameters.add(techDomainId);
    // The payload order is [process id, log record, tech domain id].
    return sendData(AutMessage.AUT_LOGGING, parameters);
  }

}
