package com.borland.fastxd.sdk.common.communication.serialization;

import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.exception.DeserializerException;
import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.InternalException;
import com.borland.fastxd.sdk.common.exception.InvalidHandleException;
import com.borland.fastxd.sdk.common.exception.InvalidSpyException;
import com.borland.fastxd.sdk.common.exception.InvalidTechDomainException;
import com.borland.fastxd.sdk.common.exception.NoHandlerForObjectException;
import com.borland.fastxd.sdk.common.exception.TechDomainLoadingException;
import com.borland.fastxd.sdk.common.exception.TechDomainUnloadingException;
import com.borland.fastxd.sdk.common.exception.TypedInternalException;
import com.borland.fastxd.sdk.common.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes/de-serializes {@link InternalException} objects.<br>
 * It handles the creation of {@link TypedInternalException} if a registered {@link ExceptionType} is given on deserialization.
 */
public class InternalExceptionSerializer implements ISerializer {

    /**
     * This maps an ExceptionType to the TypedInternalException subclass built for it. It is filled
     * once in the static block and only read afterwards.
     */
    private static final Map mTypedExceptions = new HashMap();

    // if you need a new type of TypedInternalException, just register it here (static map)
    static {
        // Each registered class must declare a static createDeserializedException(ExceptionType,
        // String, Throwable, Object[]). Otherwise reflection fails, and the plain
        // InternalException fallback is used instead.
        mTypedExceptions.put(ExceptionType.Exception_Internal_TechDomainLoading, TechDomainLoadingException.class);
        mTypedExceptions.put(ExceptionType.Exception_Internal_TechDomainUnloading, TechDomainUnloadingException.class);
        mTypedExceptions.put(ExceptionType.Exception_Internal_InvalidHandle, InvalidHandleException.class);
        mTypedExceptions.put(ExceptionType.Exception_Internal_NoHandlerForObject, NoHandlerForObjectException.class);
        mTypedExceptions.put(ExceptionType.Exception_Internal_InvalidSpy, InvalidSpyException.class);
        mTypedExceptions.put(ExceptionType.Exception_Internal_InvalidTechDomain, InvalidTechDomainException.class);
    }

    @Override
    public short getDataType() {
        return 122;
    }

    @Override
    public Class getSupportedClass() {
        return InternalException.class;
    }

    /**
     * @see com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#serialize(java.lang.Object,
     *      com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream)
     */
    @Override
    public void serialize(final Object obj, final CommOutputStream os) throws IOException {
        final InternalException exception = (InternalException) obj;
        final ExceptionType exceptionType = exception.getExceptionType();
        final String additionalMessage = exception.getLocalizedDetailMessage();
        final String stackTrace = Util.getStackTrace(exception);
        final Object[] messageArguments = exception.getMessageArguments();
        // Nulls are sent as empty values so the receiver never unboxes or casts a missing field.
        // An empty type name means no ExceptionType.
        os.serialize(exceptionType != null ? exceptionType.getType() : "");
        os.serialize(additionalMessage == null ? "" : additionalMessage);
        os.serialize(stackTrace == null ? "" : stackTrace);
        // Arguments always go over as a list, empty when absent, so deserialize can call toArray
        // on them without a null check.
        os.serialize(messageArguments != null ? Arrays.asList(messageArguments) : Collections.emptyList());
        // The cause is written last and goes through the stream's own serializer lookup.
        os.serialize(exception.getCause());
    }

    /**
     * @see com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer#deserialize(com.borland.fastxd.sdk.common.basecomm.serialization
     *      .CommInputStream)
     */
    @Override
    public Object deserialize(final CommInputStream is) throws IOException {
        final String exceptionTypeName = (String) is.deserialize();
        ExceptionType exceptionType = null;
        // An empty name is the marker that serialize writes for a missing type, so exceptionType
        // stays null.
        if (exceptionTypeName.length() > 0) {
            exceptionType = new ExceptionType(exceptionTypeName);
        }
        final String additionalMessage = (String) is.deserialize();
        final String remoteStackTrace = (String) is.deserialize();
        final List messageArguments = (List) is.deserialize();
        final Throwable cause = (Throwable) is.deserialize();

        final InternalException exception = createException(exceptionType, additionalMessage, remoteStackTrace, messageArguments,
                cause);
        // This verifies that the reflectively created exception really carries the type that was
        // received on the wire.
        checkCreatedException(exception, exceptionType);
        return exception;
    }

    /**
     * Template method to check that a deserialized {@link Exception} is valid.<br>
     * Default implementation checks that the correct {@link ExceptionType} is set.
     * 
     * @param exception
     *            the generated {@link InternalException} after deserialization
     * @param expectedType
     *            the {@link ExceptionType} that the created {@link Exception} has to have
     */
    protected void checkCreatedException(final InternalException exception, final ExceptionType expectedType) {
        // A null expected type skips the check, because untyped exceptions have nothing to compare
        // against.
        if (expectedType != null && !expectedType.equals(exception.getExceptionType())) {
            throw new DeserializerException("The deserialized Exception has an illegal ExceptionType (expected: '" + expectedType
                    + "' but it was '" + exception.getExceptionType() + "'");
        }
    }

    /**
     * Creates a correct {@link InternalException} based on the <code>exceptionType</code> or a {@link TypedInternalException} by
     * reflection
     * 
     * @param exceptionType
     *            the {@link ExceptionType}
     * @param additionalMessage
     *            the additionalMessage
     * @param remoteStackTrace
     *            the remote stacktrace
     * @param messageArguments
     *            the message arguments
     * @param cause
     *            the cause (might be <code>null</code>).
     * @return a created new {@link InternalException} capable instance with the given data
     */
    private InternalException createException(final ExceptionType exceptionType, final String additionalMessage,
            final String remoteStackTrace, final List messageArguments, final Throwable cause) {
        // A lookup with a null or unregistered type returns null, so those cases go straight to a
        // plain InternalException.
        final Class exceptionClass = (Class) mTypedExceptions.get(exceptionType);
        if (exceptionClass != null) {
            InternalException exception;
            try {
                exception = createTypedException(exceptionClass, exceptionType, remoteStackTrace, messageArguments, cause);
                // Typed factories take no detail message, so it is set after the exception is
                // created.
                exception.setDetailMessage(additionalMessage);
            } catch (final RuntimeException e) {
                // Any RuntimeException from reflective creation falls back to a plain
                // InternalException that carries the same data.
                exception = createInteralException(exceptionType, additionalMessage, remoteStackTrace, messageArguments, cause);
            }
            return exception;
        } else {
            return createInteralException(exceptionType, additionalMessage, remoteStackTrace, messageArguments, cause);
        }
    }

    /**
     * Creates an standard {@link InternalException}.
     * 
     * @param exceptionType
     *            the {@link ExceptionType}
     * @param additionalMessage
     *            an additional message
     * @param remoteStackTrace
     *            the remote stacktrace
     * @param messageArguments
     *            the message arguments
     * @param cause
     *            the cause (might be <code>null</code>).
     * @return the created {@link InternalException}
     */
    protected InternalException createInteralException(final ExceptionType exceptionType, final String additionalMessage,
            final String remoteStackTrace, final List messageArguments, final Throwable cause) {
        InternalException exception;
        // Without a type, the additional message becomes the main text. With a type, the type
        // drives the message and this text becomes the detail.
        if (exceptionType == null) {
            exception = InternalException.createDeserializedException(additionalMessage, remoteStackTrace, cause);
        } else {
            exception = InternalException.createDeserializedException(exceptionType, remoteStackTrace, cause);
            exception.setDetailMessage(additionalMessage);
        }
        if (messageArguments != null) {
            exception.setMessageArguments(messageArguments.toArray());
        }
        return exception;
    }

    /**
     * Creates a specialized {@link TypedInternalException} using reflection.
     * 
     * @param exceptionClass
     *            the exception class to be instantiated
     * @param exceptionType
     *            the {@link ExceptionType}
     * @param remoteStackTrace
     *            the remote stacktrace
     * @param messageArguments
     *            the message arguments
     * @param cause
     *            the cause (might be null)
     * @return the new {@link TypedInternalException} generated using an existing exception class
     */
    protected final TypedInternalException createTypedException(final Class exceptionClass,
            final ExceptionType exceptionType, final String remoteStackTrace, final List messageArguments, final Throwable cause) {
        try {
            // The method is looked up on the exact class with getDeclaredMethod, so a factory
            // inherited from a superclass is not found.
            final Method method = exceptionClass.getDeclaredMethod("createDeserializedException", ExceptionType.class, String.class,
                    Throwable.class, Object[].class);
            // The target method is invoked as static with a null receiver. The list is copied into
            // a correctly sized Object[].
            return (TypedInternalException) method.invoke(null, exceptionType, remoteStackTrace, cause,
                    messageArguments.toArray(new Object[messageArguments.size()]));
        } catch (final Exception ex) {
            // Every reflective failure is wrapped as a RuntimeException, which createException
            // catches to fall back.
            throw new RuntimeException("Can't create typedException", ex);
        }

    }

}
