package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.processor.ActionDeclaration;
import com.borland.fastxd.sdk.agent.processing.processor.IDeclaration;
import com.borland.util.NullCheck;

/**
 * An {@link ITestComponentFilter} for events. Checks if the considered
 * TestComponent is an Event and if it matches the action- and the class-name.
 * The content of the parameters is irrelevant for the matching attempt.
 * <p>
 * The action-name is matched against the {@link IEvent#getEventName()} and the
 * class-name against the {@link IEvent#getClassName()} of the considered entry.
 * </p>
 */
public class EventQueueFilter implements ITestComponentFilter {

  /**
   * False by default, so filters built through the constructors skip ignored events.
   */
  private boolean mIncludeIgnored = false;

  private IDeclaration mActionDeclaration;

  public EventQueueFilter(String className, String eventName) {
    this(new ActionDeclaration(className, eventName));
  }

  public EventQueueFilter(String eventName) {
    this(new ActionDeclaration(eventName));
  }

  public EventQueueFilter(ActionDeclaration event) {
    mActionDeclaration = NullCheck.checkNotNull(event);
  }

  /**
   * Ignored events are rejected by default unless setIncludeIgnored(true) is called, even when the
   * class name and event name match.
   */
  public boolean match(ITestComponent matchEntry) {
    if (!(matchEntry instanceof IEvent)) {
      return false;
    }

    if (!isIncludeIgnored() && matchEntry.isIgnored()) {
      return false;
    }

    IEvent event = (IEvent) matchEntry;

    return mActionDeclaration.matches(event.getClassName(), event.getEventName());
  }

  public boolean isIncludeIgnored() {
    return mIncludeIgnored;
  }

  public void setIncludeIgnored(boolean includeIgnored) {
    mIncludeIgnored = includeIgnored;
  }
}
