/*
 * Forwards keyword lifecycle session notifications to a keyword-aware TrueLog writer. A start
 * notification passes the keyword name, an end notification closes the current keyword, and a
 * failure notification passes the exception message and call stack. Other notification types are
 * ignored, and the session argument is not used.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.clientsession.ISessionNotification;
import com.borland.fastxd.sdk.agent.clientsession.KeywordEndNotification;
import com.borland.fastxd.sdk.agent.clientsession.KeywordFailedNotification;
import com.borland.fastxd.sdk.agent.clientsession.KeywordStartNotification;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationListener;

public class KeywordNotificationListener implements SessionNotificationListener<ISessionNotification>{

    private final IKeywordAwareTrueLogWriter trueLogWriter;

    public KeywordNotificationListener(IKeywordAwareTrueLogWriter trueLogWriter) {
        this.trueLogWriter = trueLogWriter;
    }
    
    
    @Override
    public void onNotification(IClientSession session, ISessionNotification notification) {
        // The checks are separate ifs rather than else-if, so an object that matches more than one
        // notification type triggers each matching call, in this order.
        if(notification instanceof KeywordStartNotification) {
            String keywordName = ((KeywordStartNotification)notification).getKeywordName();
            trueLogWriter.keywordStart(keywordName);
        }
        if(notification instanceof KeywordEndNotification) {
            trueLogWriter.keywordEnd();
        }
        if(notification instanceof KeywordFailedNotification) {
            KeywordFailedNotification keywordFailedNotification = (KeywordFailedNotification)notification;
            trueLogWriter.keywordFailed(keywordFailedNotification.getExceptionMessage(), keywordFailedNotification.getCallStack());
        }
    }

}
