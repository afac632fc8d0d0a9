/*
 * Matches KeyDown and KeyUp user input events whose key data, turned into a key context by the key
 * mapper, yields the configured key. The three-argument constructor also requires the event to
 * pass an EventQueueFilter built from the event name, which additionally rejects ignored events;
 * the two-argument form leaves that check out, so any matching key event passes.
 */
package com.borland.fastxd.sdk.agent.processing.filter;

import com.borland.fastxd.common.types.Key;
import com.borland.fastxd.common.types.TechDomainKeyData;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.common.ngext.IKeyMapper;
import com.borland.util.NullCheck;

public class KeyEventFilter implements ITestComponentFilter {

  private final IKeyMapper mKeyMapper;

  private final Key mKey;

  private final EventQueueFilter mEventFilter;

  public KeyEventFilter(Key key, IKeyMapper keyMapper) {
    mKeyMapper = NullCheck.checkNotNull(keyMapper);
    mKey = NullCheck.checkNotNull(key);
    mEventFilter = null;
  }

  public KeyEventFilter(Key key, IKeyMapper keyMapper, String eventName) {
    mKeyMapper = NullCheck.checkNotNull(keyMapper);
    mKey = NullCheck.checkNotNull(key);
    mEventFilter = new EventQueueFilter(NullCheck.checkNotNull(eventName));
  }

  public boolean match(ITestComponent matchEntry) {
    if (!(matchEntry instanceof IUserInputEvent)) {
      return false;
    }

    IUserInputEvent event = (IUserInputEvent) matchEntry;
    // Any other event name is rejected before the key data is read and mapped.
    if (!"KeyDown".equals(event.getEventName()) && !"KeyUp".equals(event.getEventName())) {
      return false;
    }

    TechDomainKeyData keyData = event.getKeyData();
    return mKey.equals(mKeyMapper.getKeyContext(keyData).getKey())
        && (mEventFilter == null || mEventFilter != null && mEventFilter.match(matchEntry));
  }
}
