package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

/**
 * Carries a special key combination in state slot 0. Unlike the other notifications, its reported
 * type is not fixed: the caller chooses it through the type parameter.
 */
public class SpecialKeysNotification<Type extends NotificationType> extends GenericState implements INotification {
	public enum SpecialKeys {ShiftShift, CtrlAlt, CtrlShift}
	/**
	 * Kept as a plain field rather than in state, and returned directly by getType.
	 */
	private final Type type;

	public SpecialKeysNotification(SpecialKeys specialKeys, Type type) {
		super(specialKeys);
		this.type = type;
	}

	public SpecialKeys getSpecialKeys() {
		return (SpecialKeys) getState(0);
	}

	@Override
	public NotificationType getType() {
		return type;
	}
}
