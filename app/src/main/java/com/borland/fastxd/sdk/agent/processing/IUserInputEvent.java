/*
 * Declares a user input event that also exposes the key data it carries.
 */
package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.TechDomainKeyData;

/**
 * Specified Interface for UserInputEvents.
 */
public interface IUserInputEvent extends IEvent {

  public TechDomainKeyData getKeyData();
}
