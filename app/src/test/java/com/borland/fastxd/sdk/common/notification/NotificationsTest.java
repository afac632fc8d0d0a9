/*
 * Checks that notification types, notifications and client session ids keep their equality and
 * hash codes across Java serialization. A copy helper writes an object to bytes and reads it back,
 * optionally resolving classes through another class loader so that the reading side acts like a
 * separate process. One test loads the type classes in two isolated loaders in opposite order, so
 * ids that depend on load order would make the received value unequal. ClientSessionId is also
 * checked for its fixed-width text, its command-line form and the client names it refuses.
 */
package com.borland.fastxd.sdk.common.notification;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.BaseStateExecuted;
import com.borland.fastxd.sdk.agent.clientsession.ObjectChanged;
import com.borland.fastxd.sdk.agent.clientsession.SessionNotificationType;
import com.borland.fastxd.sdk.agent.clientsession.SessionStatusType;
import com.borland.fastxd.sdk.agent.notification.LogNotification;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.ClientSessionId.ClientId;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Notification types, GenericState payloads and client session ids.
 */
class NotificationsTest {

    /**
     * Round-trips through the test's own loader, so the copy uses the same classes; the cast is
     * unchecked because readObject returns Object.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) throws Exception {
        return (T) copy(value, NotificationsTest.class.getClassLoader());
    }

    /** Serializes the value and reads it back with the classes of the given loader, as another process would. */
    private static Object copy(Object value, ClassLoader loader) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // resolveClass is overridden so every class named in the stream is looked up in the given
        // loader, without initializing it, instead of by the default resolution.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                return Class.forName(desc.getName(), false, loader);
            }
        }) {
            return in.readObject();
        }
    }

    @Test
    void notificationTypesAreDistinctAndStayEqualOverSerialization() throws Exception {
        List<Object> types = Arrays.asList(NotificationType.REPLAY_STATE_CHANGED, NotificationType.LOG,
                NotificationType.SHUTDOWN_AGENT, SessionStatusType.HOOKING, SessionNotificationType.LOG_MESSAGE);
        // Five constants from three types go into a HashSet, and an unchanged size shows that no
        // two are equal.
        assertEquals(types.size(), new HashSet<Object>(types).size());

        NotificationType received = copy(NotificationType.LOG);
        assertEquals(NotificationType.LOG, received);
        // The received value must be equal and hash alike, which a set or map lookup on the
        // receiving side depends on.
        assertEquals(NotificationType.LOG.hashCode(), received.hashCode());
        assertNotEquals(NotificationType.SHUTDOWN_AGENT, received);
        assertFalse(received.isStatus());
    }

    @Test
    void notificationTypeIdsAreTheSameWhicheverTypesWereLoadedFirst() throws Exception {
        // two processes: the receiver loads the notification types first, the sender the session types
        URL classes = NotificationType.class.getProtectionDomain().getCodeSource().getLocation();
        // Both loaders have a null parent, so each defines its own copy of the classes from the
        // same location and shares no statics with the test's loader or with the other loader.
        try (URLClassLoader receiver = new URLClassLoader(new URL[] { classes }, null);
                URLClassLoader sender = new URLClassLoader(new URL[] { classes }, null)) {
            Object log = Class.forName(NotificationType.class.getName(), true, receiver).getField("LOG").get(null);
            // Only the sender loads the session types first. If ids were assigned in load order,
            // the sender's LOG would then get a different id from the receiver's.
            Class.forName(SessionNotificationType.class.getName(), true, sender);
            Object sent = Class.forName(NotificationType.class.getName(), true, sender).getField("LOG").get(null);
            // The sender's LOG, read back with the receiver's classes, must equal the receiver's
            // own LOG.
            assertEquals(log, copy(sent, receiver));
        }
    }

    @Test
    void notificationsCarryTheirPayloadOverSerialization() throws Exception {
        LogNotification log = new LogNotification("started", "INFO", 1000L, new String[] { "at a", "at b" }, "Main");
        LogNotification received = copy(log);
        assertEquals(log, received);
        assertEquals("started", received.getMessage());
        assertEquals(1000L, received.getTimestamp());
        assertArrayEquals(new String[] { "at a", "at b" }, received.getExceptionStacktrace());
        assertSame(NotificationType.LOG, received.getType());
        assertNotEquals(log, new LogNotification("started", "WARN", 1000L, null, "Main"));

        ObjectChanged changed = copy(new ObjectChanged(new ObjectHandle(3, 7), ObjectChanged.ObjectChangeOperation.REMOVE));
        assertEquals(ObjectChanged.ObjectChangeOperation.REMOVE, changed.getOperation());
        assertEquals(new ObjectHandle(3, 7), changed.getObjectHandle());
        assertSame(SessionNotificationType.OBJECT_CHANGED, changed.getType());

        // A desktop execution has no browser, so both browser fields are null.
        BaseStateExecuted desktop = BaseStateExecuted.forDesktopExecution();
        assertNull(desktop.getBrowserType());
        assertNull(desktop.getBrowserDisplayName());
    }

    @Test
    void clientSessionIdsCompareFormatAndSerialize() throws Exception {
        ClientSessionId id = ClientSessionId.create("buildserver01", 42, "Workbench");
        // create takes the client name as a string and maps it to the ClientId constant, giving a
        // value equal to, and hashing like, one built directly.
        assertEquals(new ClientSessionId("buildserver01", 42, ClientId.Workbench), id);
        assertEquals(new ClientSessionId("buildserver01", 42, ClientId.Workbench).hashCode(), id.hashCode());
        assertNotEquals(new ClientSessionId("buildserver01", 42, ClientId.JTF), id);
        assertEquals(id, copy(id));

        // toString has a fixed width. The host is cut to its last seven characters
        // ('buildserver01' gives 'erver01') or padded with spaces ('host' gives 'host   '). The
        // process id is padded with zeros to five digits (42 gives 00042) or cut to its first five
        // (1234567 gives 12345).
        assertEquals("[erver01|00042]", id.toString());
        assertEquals("[host   |12345]", new ClientSessionId("host", 1234567, ClientId.JTF).toString());
        assertEquals("Workbench[Host='buildserver01',ProcessID=42]", id.toCommandLineArg());
        assertEquals("[default session]", ClientSessionId.defaultSessionId().toString());

        // Two client names are refused, one with some RuntimeException and the other specifically
        // with IllegalArgumentException.
        assertThrows(RuntimeException.class, () -> ClientSessionId.create("h", 1, "NotInitialized"));
        assertThrows(IllegalArgumentException.class, () -> ClientSessionId.create("h", 1, "Eclipse"));
    }
}
