/*
 * Announces newly recorded actions as a list of functions held in state slot 0.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

import java.util.List;

/**
 * 
 * Notifies when new actions were recorded
 * 
 *
 */
public class NewActionsRecordedNotification extends GenericState implements INotification {
	public NewActionsRecordedNotification(List<IFunction> actions) {
		super(actions);
	}
	
	public List<IFunction> getActions() {
		// Unchecked cast: the list's element type is not checked at runtime.
		return (List<IFunction>)getState(0);
	}
	
	@Override
	public NotificationType getType() {
		return NotificationType.NEW_ACTIONS_RECORDED;
	}
}
