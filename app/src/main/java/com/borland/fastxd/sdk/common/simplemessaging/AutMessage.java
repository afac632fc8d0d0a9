/*
 * Message codes in three ranges (1–6, 11–15 and 100–106). MessageSenderToAgent uses them for its
 * tech domain and logging messages. A reflective lookup turns a code back into its constant name
 * for logging.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import java.lang.reflect.Field;

public class AutMessage {
  public static final int PROCESS_INFORMATION = 1;
  public static final int READY_TO_HOOK = 2;
  public static final int UNREGISTERING = 3;
  public static final int HOOK_ERROR = 4;
  public static final int READY_TO_COMMUNICATE = 5;
  public static final int HOOKING_INFO = 6;
  
  
  public static final int TECHDOMAIN_LOADING = 11;
  public static final int TECHDOMAIN_OBSERVING = 12;
  public static final int TECHDOMAIN_INITIALIZED = 13;
  public static final int TECHDOMAIN_UNLOADING = 14;
  public static final int TECHDOMAIN_UNLOADED = 15;

  public static final int AUT_LOGGING = 100;
  public static final int SEND_INPUT = 101;

  public static final int END_INPUT = 102;
  public static final int REPORT_APPLICATION_HANGING = 103;
  public static final int REPORT_APPLICATION_IS_PROCESSING_MESSAGES = 104;
  
  public static final int CHECK_AGENT_WIDNOWS = 105;
  public static final int RESTORE_AGENT_WINDOWS = 106;
  
  private AutMessage(){}

  /**
   * Scans the public static fields and returns the name of the first field whose value equals the
   * code; for example, 12 gives "TECHDOMAIN_OBSERVING". Because the codes are distinct, the field
   * order does not matter. A code with no matching field and any reflection failure both yield
   * "<unknown>".
   */
  public static String getLogString(int autMessage) {
    //TODO: Improve performance
    try{
      for(Field field : AutMessage.class.getFields()) {
        if((Integer) field.get(null) == autMessage){
          return field.getName();
        }
      }
      return "<unknown>";
    }
    catch(Exception e) {
      return "<unknown>";
    }
  }
}
