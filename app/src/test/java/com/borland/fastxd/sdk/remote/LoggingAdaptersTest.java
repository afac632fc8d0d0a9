/*
 * Captures what the slf4j adapters send to log4j by attaching a recording appender to this class's
 * log4j logger before each test and removing it afterwards. One test logs through
 * ParentClassLogger and checks message formatting, level filtering, caller location and attached
 * throwables. The other logs through ClientSessionIdAwareLogger and checks the session prefix.
 */
package com.borland.fastxd.sdk.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.ClientSessionId.ClientId;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The slf4j adapters write through log4j with the caller's location and the session prefix. */
class LoggingAdaptersTest {
    /**
     * Events are kept in arrival order, and the assertions read them by index.
     */
    private final List<LoggingEvent> events = new ArrayList<>();
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) { events.add(event); }
        public void close() { }
        // No layout is needed, because the assertions read the rendered message and event fields
        // directly.
        public boolean requiresLayout() { return false; }
    };
    private final Logger log4j = Logger.getLogger(LoggingAdaptersTest.class);

    @BeforeEach
    void attach() {
        log4j.addAppender(appender);
        // Setting the level to INFO makes debug calls drop before they reach the appender.
        log4j.setLevel(Level.INFO);
    }

    @AfterEach
    void detach() {
        // log4j returns the same logger for the same name in every test instance, so without this
        // removal appenders would pile up and record each event more than once.
        log4j.removeAppender(appender);
    }

    @Test
    void writesWithCallerLocationLevelsAndStackTraces() {
        ParentClassLogger logger = new ParentClassLogger(LoggingAdaptersTest.class);
        // The next line holds the info call, so line is that call's line number; the event's
        // location must name this call, not a line inside the adapter, and moving the call would
        // break the check.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        logger.info("hello {}", "world");
        // Debug is below INFO, so only one event is captured.
        logger.debug("not written");
        assertEquals(1, events.size());
        LoggingEvent event = events.get(0);
        assertEquals("hello world", event.getRenderedMessage());
        assertEquals(Level.INFO, event.getLevel());
        assertEquals(LoggingAdaptersTest.class.getName(), event.getLocationInformation().getClassName());
        assertEquals("writesWithCallerLocationLevelsAndStackTraces", event.getLocationInformation().getMethodName());
        assertEquals(String.valueOf(line), event.getLocationInformation().getLineNumber());
        assertFalse(logger.isDebugEnabled());
        assertTrue(logger.isWarnEnabled());

        IllegalStateException boom = new IllegalStateException("boom");
        logger.error("failed", boom);
        // A throwable after the last placeholder argument is attached as the event's throwable
        // rather than formatted into the message, which gives "call failed".
        logger.warn("{} failed", "call", boom);
        assertEquals(Level.ERROR, events.get(1).getLevel());
        assertSame(boom, events.get(1).getThrowableInformation().getThrowable());
        assertEquals(Level.WARN, events.get(2).getLevel());
        assertEquals("call failed", events.get(2).getRenderedMessage());
        assertSame(boom, events.get(2).getThrowableInformation().getThrowable());
        // An event logged without a throwable carries no throwable information.
        assertNull(events.get(0).getThrowableInformation());
    }

    @Test
    void prefixesTheClientSession() {
        ClientSessionId session = new ClientSessionId("buildhost", 42, ClientId.JTF);
        // Loggers from this factory put the session's string form and a space before each message.
        org.slf4j.Logger logger = ClientSessionIdAwareLogger.createFactory(session).getLogger(LoggingAdaptersTest.class);
        logger.info("started {}", "chrome");
        logger.info("plain");
        // The default session id adds no prefix.
        new ClientSessionIdAwareLogger(LoggingAdaptersTest.class, ClientSessionId.defaultSessionId()).info("no {}", "prefix");
        assertEquals(session + " started chrome", events.get(0).getRenderedMessage());
        assertEquals(session + " plain", events.get(1).getRenderedMessage());
        assertEquals("no prefix", events.get(2).getRenderedMessage());
        // The location still points at this test method, even when logging goes through the
        // factory's logger.
        assertEquals("prefixesTheClientSession", events.get(0).getLocationInformation().getMethodName());
    }
}
