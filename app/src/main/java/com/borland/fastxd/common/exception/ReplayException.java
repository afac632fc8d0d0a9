package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.util.ActionName;

import java.util.Locale;

/**
 * Exception enclosing replay related runtime expcetions.
 */
public class ReplayException extends AbstractRemoteException implements Cloneable {
    private DetailedExceptionType mDetailedExceptionType;

    /**
     * Creates a new ReplayException instance with a given base type and message arguments for the message text. It is 
     * highly recommended to use this factory method instead of a public constructor.
     * @param mainType the type of the exception
     * @param messageArguments the message arguments used with the exception
     */
    public static ReplayException withType(ExceptionType mainType, final Object... messageArguments) {
        return new ReplayException(mainType, messageArguments);
    }
    
    /**
     * Creates a new ReplayException instance with a given base type and a cause. It is 
     * highly recommended to use this factory method instead of a public constructor.
     * @param mainType the type of the exception
     * @param cause the cause of this instance
     */
    public static ReplayException withType(ExceptionType mainType, Throwable cause) {
        return new ReplayException(mainType, cause);
    }

    /**
     * Creates a new ReplayException instance. Use the static factory methods to create a new instance.
     * @param mainType the type of the exception
     * @param messageArguments the message arguments used with the exception
     */
    protected ReplayException(ExceptionType mainType, final Object... messageArguments) {
        super(mainType);
        // A varargs call with no arguments passes an empty array, so the argument list is empty,
        // not null.
        setMessageArguments(messageArguments);
    }
    
    /**
     * Creates a new ReplayException instance. Use the static factory methods to create a new instance.
     * @param mainType the type of the exception
     * @param cause the cause of this instance
     */
    protected ReplayException(ExceptionType mainType, final Throwable cause) {
        super(mainType, cause);
    }

    /**
     * Creates a new ReplayException instance.
     * @param exceptionType the detailed exception type of the exception
     * @param messageArguments the message arguments used with the exception
     */
    public static ReplayException withDetailType(final DetailedExceptionType exceptionType, final Object... messageArguments) {
        return new ReplayException(exceptionType, messageArguments);
    }
    
    /**
     * Creates a new ReplayException instance.
     * @param mainType the main exception type (base part of the detailed exception type)
     * @param typeName the name of the detailed exception type (extension part of the detailed exception type)
     * @param messageArguments the message arguments used with the exception
     */
    public static ReplayException withDetailType(ExceptionType mainType, String typeName, final Object... messageArguments) {
        return new ReplayException(new DetailedExceptionType(mainType, typeName), messageArguments);
    }
    
    /**
     * Creates a new ReplayException instance. Use the static factory methods to create a new instance.
     * @param detailedType the detailed type of the exception
     * @param messageArguments the message arguments used with the exception
     */
    protected ReplayException(DetailedExceptionType detailedType, final Object... messageArguments) {
        // The base type of the detailed type becomes the main type, so both always agree for
        // instances made this way.
        this(detailedType.getBaseType(), messageArguments);
        setDetailedExceptionType(detailedType);
    }
    
    /**
     * Sets the detailed exception type for this exception.
     * @param detailedExceptionType the detailed exception type describing this error in detail
     */
    public void setDetailedExceptionType(DetailedExceptionType detailedExceptionType) {
        mDetailedExceptionType = detailedExceptionType;
    }
    
    /**
     * Sets the detailed exception type for this exception or a simple English message describing what is wrong in the product area. 
     * No package and type prefix is used because this can always be derived from the this exception. 
     * Non-localized detail messages are only used in exceptions thrown by the framework that have no associated 
     * DetailedExceptionType. Detail messages are not translated, thus don't post non-English messages.
     * @param interfaceNameOrNonLocalizedMessage the simple type name of the detailed exception,
     *  e.g. "DispatchException" for "block.execution.dispatch.DispatchException" or a simple English message describing 
     *  what is wrong in the product area. No package and type prefix is used because this can always be 
     *  derived from the this exception. Non-localized detail messages are only used in exceptions thrown by 
     *  the framework that have no associated DetailedExceptionType. Detail messages are not translated, thus
     *  don't post non-English messages.
     */
    public void setDetailedExceptionType(final String interfaceNameOrNonLocalizedMessage) {
        String detailTypeName;
        if (interfaceNameOrNonLocalizedMessage == null) {
            // A null message still produces a detailed type, so getDetailMessage never returns
            // null after this call.
            detailTypeName = "unknown error"; //this string is never translated
        } else {
            detailTypeName = interfaceNameOrNonLocalizedMessage;
        }
        
        // Built from the current main type, so the detailed type stays tied to this exception's
        // type.
        mDetailedExceptionType = new DetailedExceptionType(getExceptionType(), detailTypeName);
    }
    
    /**
     * @return the more detailed exception type containing the localized detail message of the error
     *  or null if no detail message is available.
     */
    public DetailedExceptionType getDetailedExceptionType() {
        return mDetailedExceptionType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDetailMessage() {
        if (mDetailedExceptionType != null) {
            String message = mDetailedExceptionType.getMessage();
            // When the message equals the type name no localized text was found, and the raw text
            // is returned without formatting, so braces in a plain English message are left as
            // they are.
            if (message.equals(mDetailedExceptionType.getDetailTypeName())) {
                // no localization available
                return message;
            } else {
                // Formatted with the message arguments in English, so the detail message matches
                // the main message language.
                return formatMessage(message, Locale.ENGLISH);
            }
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocalizedDetailMessage() {
        if (mDetailedExceptionType != null) {
            String message = mDetailedExceptionType.getLocalizedMessage();
            if (message.equals(mDetailedExceptionType.getDetailTypeName())) {
                // no localization available
                return message;
            } else {
                // Same rule as getDetailMessage, but formatted with the default locale of this
                // process.
                return formatMessage(message, Locale.getDefault());
            }
        } else {
            return null;
        }
    }

    /**
     * Creates a new exception instance from deserialized data.
     * @param type the type of the exception
     * @param remoteStackTrace the stack trace of the exception
     * @return the new exception instance
     */
    public static ReplayException createDeserializedException(ExceptionType type, String remoteStackTrace) {
        ReplayException exception = new ReplayException(type);
        // Normalizes line endings: first every CRLF becomes LF, then every LF becomes CRLF, so
        // mixed input like "a\r\nb\nc" ends as "a\r\nb\r\nc" without doubled carriage returns.
        exception.setRemoteStackTrace(remoteStackTrace.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n"));
        return exception;
    }

    /**
     * If the parameter ex's exception type equals ExceptionType.Exception_Replay, the given actionName is
     * added as the first message argument to the exception if ex's first message argument is no 
     * ActionName.
     * Exception types other than ExceptionType.Exception_Replay are not modified.
     * @param ex the exception that is (possibly) modified by this method
     * @param actionName the action name to set in the exception
     * @return the exception that potentially was modified
     */
    public static ReplayException ensureActionName(final ReplayException ex, final String actionName) {
        if (ex.getExceptionType().equals(ExceptionType.Exception_Replay)) {
            final Object[] currentArguments = ex.getMessageArguments();
            // Inserting only when argument zero is not already an ActionName makes repeated calls
            // add the action name just once.
            if (currentArguments.length == 0 || !(currentArguments[0] instanceof ActionName)) {
                // Shifts the existing arguments one place right, so the message text for this type
                // must expect the action name first.
                ex.insertMessageArgument(0, new ActionName(actionName));
            }
        }
            
        return ex;
    }
    
    /** {@inheritDoc} */
    @Override
    public ReplayException clone() {
        try {
            // The clone is shallow, so the message arguments and the detailed type are shared with
            // the original.
            return (ReplayException) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected; it is wrapped because clone here
            // declares no checked exception.
            throw new RuntimeException("failed to clone exception", e);
        }
    }
}
