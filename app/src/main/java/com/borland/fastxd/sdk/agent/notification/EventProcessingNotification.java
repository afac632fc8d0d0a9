/*
 * Carries a list of test components together with the processing state they are in. It is also
 * Serializable. The entries are kept in slot 0 and the state in slot 1.
 */
package com.borland.fastxd.sdk.agent.notification;

import com.borland.fastxd.common.types.ProcessingState;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.common.notification.GenericState;
import com.borland.fastxd.sdk.common.notification.INotification;
import com.borland.fastxd.sdk.common.notification.NotificationType;

import java.io.Serializable;
import java.util.List;

/**
 * Notification that event processing state is sent
 * 
 *
 */
public class EventProcessingNotification extends GenericState implements INotification, Serializable {
	
	private static final long serialVersionUID = 4259788663436931925L;
	
	public EventProcessingNotification(List<ITestComponent> entries, ProcessingState state) {
		super(entries, state);
	}
	
	public List<ITestComponent> getEntries() {
		// Unchecked cast: the list's element type is not verified at runtime.
		return (List<ITestComponent>)getState(0);
	}

	public ProcessingState getProcessingState() {
		return (ProcessingState)getState(1);
	}
	
	@Override
	public NotificationType getType() {
		return NotificationType.EVENT_PROCESSING;
	}
	
	@Override
	public String toString() {
		// Produces the state's name, ": " and the number of entries. For example, three entries
		// give the name followed by ": 3".
		StringBuilder buf = new StringBuilder();
		
		String entriesCount = String.valueOf(getEntries().size());
		buf.append(getProcessingState().getName()).append(": ").append(entriesCount);
		
		return buf.toString();
	}
}
