/*
 * Input contract: typing, pressing and releasing keys, moving the mouse, clicking with modifier
 * flags, flushing a native thread's message queue, toggling synchronization, and disposing the
 * service.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.types.TechDomainKeyData;

public interface IUserInputService
{
    boolean typeKey(TechDomainKeyData keyData);

    boolean pressKey(TechDomainKeyData keyData);

    boolean releaseKey(TechDomainKeyData keyData);

    boolean moveMouse(int x, int y);

    boolean click(int mouseButton, int clickCount, int x, int y, boolean shiftKeyDown, boolean ctrlKeyDown,
                  boolean altKeyDown, boolean win);

    void flushMessageQueueOfNativeThread(int nativeThreadId);

    boolean enableSynchronization(boolean enable);

    boolean enableSynchronizationOnMouseDown(boolean enable);

    void dispose();
}
