/*
 * Extends the base TrueLog writer so that, besides the message listener the base class registers,
 * one keyword listener bound to this writer receives KEYWORD_EVENTS notifications from the client
 * session.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.IClientSessionProvider;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;

public abstract class AbstractKeywordAwareTrueLogWriter extends AbstractTrueLogWriter implements IKeywordAwareTrueLogWriter {

  private final KeywordNotificationListener keywordNotificationListener;

  public AbstractKeywordAwareTrueLogWriter(IClientSession clientSession,
      IClientSessionProvider clientSessionProvider) {
    super(clientSession, clientSessionProvider);
    // The listener is created once per writer, so the instance registered here is the same one
    // removed in unregisterListeners.
    keywordNotificationListener = new KeywordNotificationListener(this);
  }

  @Override
  protected void registerListeners() {
    super.registerListeners();
    clientSession.addSynchronListener(SessionNotificationType.KEYWORD_EVENTS,
        keywordNotificationListener);
  }

  @Override
  protected void unregisterListeners() {
    super.unregisterListeners();
    clientSession.removeListener(keywordNotificationListener);
  }


}
