/*
 * Base for the concrete senders. Every message goes out under a notification id as a serialized
 * list whose first element is the current process id, followed by the caller's parameters, and is
 * then sent natively.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.communication.NgProtocol;
import com.borland.fastxd.sdk.common.osspecific.OSLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageSender extends NativeMessageSender {
  protected MessageSender(long aHandle) {
    super(aHandle);
  }

  protected boolean sendData(int notificationId, String parameter) {
    // Wraps the single parameter in a one-element list, so the payload becomes [process id,
    // parameter].
    return sendData(notificationId, Collections.singletonList(parameter));
  }

  @SuppressWarnings("rawtypes")
  protected boolean sendData(int notificationId, List params) {
    List innerParams = new ArrayList();
    innerParams.add(OSLayer.getCurrentProcessId());
    innerParams.addAll(params);
    CommOutputStream cos = new CommOutputStream(NgProtocol.getInstance());
    try {
      cos.serialize(innerParams);
      return sendNative(notificationId, cos.getBytes());
    }
    catch(IOException e) {
      return false;
    }
  }

}
