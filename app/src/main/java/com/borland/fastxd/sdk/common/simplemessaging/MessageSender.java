/*
 * Sends a command to a native peer as one serialized payload. The payload is the current process
 * id followed by the caller's data items, encoded with a CommOutputStream on the NgProtocol
 * instance and passed with the command to sendNative. A single string is wrapped as a one-element
 * list.
 */
package com.borland.fastxd.sdk.common.simplemessaging;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.communication.NgProtocol;
import com.borland.fastxd.sdk.common.osspecific.NativeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageSender extends NativeMessageSender {

  protected MessageSender(final long peerRef) {
    super(peerRef);
  }

  protected boolean sendData(final int cmd, final String data) {
    return sendData(cmd, Collections.singletonList(data));
  }

  protected boolean sendData(final int cmd, final List data) {
    final List dataToSend = new ArrayList();
    // The process id always comes before the caller's items, so the payload is never empty even
    // for an empty list.
    dataToSend.add(NativeUtil.getCurrentProcessId());
    dataToSend.addAll(data);
    final CommOutputStream cos = new CommOutputStream(NgProtocol.getInstance());
    try {
      cos.serialize(dataToSend);
      final byte[] bytesToSend = cos.getBytes();
      return sendNative(cmd, bytesToSend);
    }
    catch (IOException exc) {
      // A serialization failure returns the same false result as a failed send, and the exception
      // is dropped.
      return false;
    }
  }
}
