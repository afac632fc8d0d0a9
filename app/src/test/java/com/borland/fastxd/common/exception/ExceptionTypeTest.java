/*
 * Checks the exception types and their message texts from the exceptions bundles, including the
 * fallback from a localized bundle to the neutral one. It also checks that typed exceptions
 * survive serialization through the communication streams. The localization test changes the JVM
 * default locale and restores it in a finally block, so that the other tests keep formatting for
 * the neutral locale. roundTrip writes an object with NgProtocol and reads it back with the same
 * protocol.
 */
package com.borland.fastxd.common.exception;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.borland.fastxd.sdk.common.communication.NgProtocol;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.exception.AIEngineException;
import com.borland.fastxd.sdk.common.exception.FeatureNotEnabledException;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.InvalidHandleException;
import com.borland.fastxd.sdk.common.exception.InvalidParameterException;
import com.borland.fastxd.sdk.common.exception.UnsupportedMethodException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Exception types, their messages from exceptions*.properties, and typed exceptions on the wire. */
class ExceptionTypeTest {

    @Test
    void everyTypeIsCreatedWithANeutralMessage() throws Exception {
        // Reflection finds the predefined types as the static non-final fields of ExceptionType;
        // each type's name must equal its field name and it must have a message, and the field
        // name serves as the failure message.
        for (Field field : ExceptionType.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                ExceptionType type = (ExceptionType) field.get(null);
                assertEquals(field.getName(), type.getType());
                assertNotNull(type.getMessage(), field.getName());
            }
        }
    }

    @Test
    void messagesAreFormattedWithArgumentsAndDetails() {
        // The parameter name and the value fill the message's placeholders, giving '-1' for width.
        assertEquals("The value '-1' of the parameter 'width' is not valid.", new InvalidParameterException("width", -1).getMessage());
        // The detail type InvalidKey adds a second sentence, which is filled with the last
        // argument.
        assertEquals("The keys '<x>' are not valid. 'x' is not a known key.",
                ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", "<x>", "x").getMessage());
        // a detail type without a text is shown by its name
        assertEquals("The keys 'a' are not valid. Unknown.",
                ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "Unknown", "a").getMessage());
        // The text passed in is followed by a period, giving "boom.".
        assertEquals("boom.", new InternalException("boom").getMessage());
        assertEquals("The feature 'OCR' is not enabled.", new FeatureNotEnabledException("OCR").getMessage());
    }

    @Test
    void localizedMessagesFallBackToTheNeutralBundle() {
        Locale old = Locale.getDefault();
        // With German as the default, getLocalizedMessage reads exceptions_de while getMessage
        // stays neutral.
        Locale.setDefault(Locale.GERMANY);
        try {
            ExceptionType rotate = new ExceptionType("Exception_Replay_RotateRefused");
            assertEquals("Das Ger\u00e4t hat das Drehen abgelehnt.", rotate.getLocalizedMessage());
            assertEquals("The device refused to rotate.", rotate.getMessage());
            // missing from exceptions_de.properties: the text of exceptions.properties
            assertEquals("adb timed out.", new ExceptionType("Exception_Replay_AdbTimeout").getLocalizedMessage());
            // the neutral message formats numbers for the neutral locale, whatever the default
            assertEquals("The value '1,234.5' of the parameter 'f' is not valid.", new InvalidParameterException("f", 1234.5).getMessage());
        } finally {
            // The old default is restored even when an assertion fails, so later tests are not
            // formatted in German.
            Locale.setDefault(old);
        }
    }

    @Test
    void typedExceptionsCrossTheWire() throws Exception {
        InvalidParameterException parameter = new InvalidParameterException("width", -1);
        // After the round trip the concrete subclass, its message arguments and its message text
        // must all match what was sent.
        ReplayException back = (ReplayException) roundTrip(parameter);
        assertEquals(InvalidParameterException.class, back.getClass());
        assertArrayEquals(parameter.getMessageArguments(), back.getMessageArguments());
        assertEquals(parameter.getMessage(), back.getMessage());

        assertEquals(UnsupportedMethodException.class, roundTrip(new UnsupportedMethodException("Calc", "fly")).getClass());
        // The read-only property name comes back as the first message argument.
        assertEquals("caption", ((PropertyReadOnlyException) roundTrip(new PropertyReadOnlyException("caption"))).getMessageArguments()[0]);
        ReplayException keys = ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidKey", "<x>", "x");
        back = (ReplayException) roundTrip(keys);
        // An exception built from a detail type keeps both its exception type and the extra
        // sentence.
        assertEquals(ExceptionType.Exception_Replay_InvalidKeys, back.getExceptionType());
        assertEquals(keys.getMessage(), back.getMessage());

        // The handle number survives the round trip, and the message is built from it again as
        // "The handle 42 is not valid.".
        InvalidHandleException handle = (InvalidHandleException) roundTrip(new InvalidHandleException(42));
        assertEquals(42, handle.getHandle());
        assertEquals("The handle 42 is not valid.", handle.getMessage());
        assertEquals("boom.", ((InternalException) roundTrip(new InternalException("boom"))).getMessage());
        assertEquals("AI engine error: no model.", ((AIEngineException) roundTrip(new AIEngineException("no model"))).getMessage());
    }

    private static Object roundTrip(Object sent) throws Exception {
        CommOutputStream out = new CommOutputStream(NgProtocol.getInstance());
        // The serialized bytes are read straight back, so writer and reader must use the same
        // protocol for the object to be rebuilt.
        out.serialize(sent);
        return new CommInputStream(new DataInputStream(new ByteArrayInputStream(out.getBytes())), NgProtocol.getInstance()).deserialize();
    }
}
