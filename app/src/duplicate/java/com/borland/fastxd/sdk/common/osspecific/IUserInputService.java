package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.sdk.common.types.TechDomainKeyData;

/**
 * Input methods report failure through their return value rather than by throwing.
 */
public interface IUserInputService
{
 /**
  * Löst einen Tastendruck im SUT aus
  *
  * @param keyEvent Das zu erzeugende Tastaturereignis
  * @return true bei Erfolg, sonst false
  */
 boolean typeKey(TechDomainKeyData keyEvent);

 /**
  * Drückt eine Taste auf der Tastatur
  *
  * @param keyEvent Das zu erzeugende Tastaturereignis
  * @return true bei Erfolg, sonst false
  */
 boolean pressKey(TechDomainKeyData keyEvent);

 /**
  * Taste auf der Tastatur loslassen
  *
  * @param keyEvent Das zu erzeugende Tastaturereignis
  * @return true bei Erfolg, sonst false
  */
 boolean releaseKey(TechDomainKeyData keyEvent);

 /**
  * Bewegt die Maus
  *
  * @return true bei Erfolg, sonst false
  */
 boolean moveMouse(int x, int y);

 /**
  * Mausklick
  *
  * @param buttonID     Die zu klickende Maustaste
  * @return true bei Erfolg, sonst false
  */
 boolean click(int x, int y, int buttonID, int clickCount,
               boolean withShiftKey, boolean withCtrlKey, boolean withAltKey, boolean withWinKey);

 /**
  * Takes a native thread id, as from getCurrentOsThreadId or getNativeThreadIdForWindowHandle.
  */
 void flushMessageQueueOfNativeThread(int nativeSUTThreadId);

 /**
  * The argument switches the synchronization on or off.
  */
 boolean enableSynchronizationOnMouseDown(boolean enable);

 /**
  * Frees the service; it should not be used afterwards.
  */
 void dispose();
}
