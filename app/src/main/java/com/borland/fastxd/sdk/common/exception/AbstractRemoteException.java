package com.borland.fastxd.sdk.common.exception;

import com.borland.util.ArrayUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base class for exceptions which stem from any remote side.
 */
public abstract class AbstractRemoteException extends RuntimeException {

    /**
     * Empty-language locale, used by getMessage so its number and date formatting does not follow
     * the default locale.
     */
    private static final Locale NEUTRAL_LOCALE = new Locale("");

    /** All default exception messages will have this ending added to them. */
    private static final String englishSentenceEnd = ".";

    /** Localized exception message will have this sentence end instead of englishSentenceEnd */
    private static final String sentenceEnd = Messages.SentenceEnd;

    /**
     * The type of this exception.
     */
    private final ExceptionType mExceptionType;

    /**
     * The stack trace recorded on remote side which threw this exception (if any).
     */
    private String mRemoteStackTrace;

    /**
     * Arguments for the message format.
     */
    private List<Object> mMessageArguments = new ArrayList<>();

    /**
     * Constructor that takes an exception type.
     *
     * @param exceptionType Type of exception.
     */
    public AbstractRemoteException(ExceptionType exceptionType) {
        this(exceptionType, (Throwable)null);
    }

    /**
     * Constructor that takes a throwable.
     *
     * @param cause Throwable that caused this exception.
     */
    protected AbstractRemoteException(Throwable cause) {
        // With no type, the messages hold only the detail message and the sentence ending.
        this(null, cause);
    }

    /**
     * Constructor that takes an exception type and a throwable.
     *
     * @param exceptionType Type of exception.
     * @param cause Throwable that caused this exception.
     */
    protected AbstractRemoteException(ExceptionType exceptionType, Throwable cause) {
        super(cause);
        mExceptionType = exceptionType;
    }

    /**
     * Get the type of exception.
     *
     * @return Returns the exception type.
     */
    public ExceptionType getExceptionType() {
        return mExceptionType;
    }

    /**
     * Get the stack trace recorded on remote side which threw this exception.
     *
     * @return Returns the remote stack trace.
     */
    public String getRemoteStackTrace() {
        return mRemoteStackTrace;
    }

    /**
     * Setter for the stack trace recorded on remote side
     * @param remoteStackTrace remote stack trace
     */
    protected void setRemoteStackTrace(String remoteStackTrace) {
        mRemoteStackTrace = remoteStackTrace;
    }

    /**
     * Get the arguments of the message.
     *
     * @return Returns the message arguments.
     */
    public Object[] getMessageArguments() {
        // Returns a new array each call, so writing into it does not change the stored arguments.
        return mMessageArguments.toArray();
    }

    /**
     * Set the arguments of the message.
     * Existing arguments will be overwritten.
     *
     * @param messageArguments the arguments of the message.
     */
    public void setMessageArguments(Object... messageArguments) {
        // A null array is ignored and leaves the current arguments in place, so this cannot be
        // used to clear them.
        if (messageArguments != null) {
            mMessageArguments = ArrayUtils.asModifiableList(messageArguments);
        }
    }

    /**
     * Append additional arguments to the current message arguments.
     *
     * @param messageArguments the arguments to be added.
     */
    public void addMessageArguments(Object... messageArguments) {
        if (messageArguments != null) {
            mMessageArguments.addAll(Arrays.asList(messageArguments));
        }
    }

    /**
     * Insert an argument to the current message arguments at the specified position.
     *
     * @param index position where the given argument should be inserted into message arguments.
     * @param messageArgument the argument to be added.
     */
    public void insertMessageArgument(int index, Object messageArgument) {
        // index must be between 0 and the current argument count; the list throws
        // IndexOutOfBoundsException otherwise.
        mMessageArguments.add(index, messageArgument);
    }

    /**
     * Get the detail exception message.
     *
     * @return Returns the detail exception message
     */
    public abstract String getDetailMessage();

    /**
     * Get the actual error message of the exception (in neutral locale).
     *
     * @return Returns the string containing the actual error message.
     */
    @Override
    public final String getMessage() {
        // Type message "File {0} not found" with argument "a.txt" and detail "Disk missing" gives
        // "File a.txt not found Disk missing.".
        StringBuilder sb = new StringBuilder();
        if (mExceptionType != null && mExceptionType.getMessage() != null) {
            sb.append(formatMessage(mExceptionType.getMessage(), NEUTRAL_LOCALE));
        }
        ensureProperMessageEnding(sb, getDetailMessage(), NEUTRAL_LOCALE);
        return sb.toString();
    }

    /**
     * Template method for subclasses to give a localized message to be used in {@link #getLocalizedMessage()}
     * By default the same as {@link #getDetailMessage()}
     * @return the localized detail message
     */
    public String getLocalizedDetailMessage() {
        return getDetailMessage();
    }

    /**
     * Get the actual error message of the exception (localized to the current default locale) for display to end user.
     * Looks up for a localized string representation using the value of the current default locale.
     * If no such entries exist it returns the actual message.
     *
     * @return Returns the string containing the actual error message.
     */
    @Override
    public final String getLocalizedMessage() {
        StringBuilder sb = new StringBuilder();

        if (mExceptionType != null && mExceptionType.getLocalizedMessage() != null) {
            String format = mExceptionType.getLocalizedMessage();
            sb.append(formatMessage(format, Locale.getDefault()));
        }

        ensureProperMessageEnding(sb, getLocalizedDetailMessage(), Locale.getDefault());

        return sb.toString();

    }

    /**
     * A space is added only between non-empty parts that are not already separated. The ending is
     * added only when absent, so "Done." stays "Done.", and with no message at all the result is
     * the ending alone.
     */
    private void ensureProperMessageEnding(StringBuilder sb, String detailMessage, Locale locale) {
        if (detailMessage != null && detailMessage.length()>0) {
            if (sb.length()>0 && sb.charAt(sb.length() - 1) != ' ') {
                sb.append(' ');
            }
            sb.append(detailMessage);
        }
        String neededEnding;
        // getMessage passes the neutral locale, so it gets the English ending unless the default
        // locale is itself that empty locale.
        if (locale.equals(Locale.getDefault())) {
            neededEnding = sentenceEnd;
        } else {
            neededEnding = englishSentenceEnd;
        }
        if (!sb.toString().endsWith(neededEnding)) {
            sb.append(neededEnding);
        }
    }

    /**
     * Formats the given message format with the returned arguments
     * of {@link #getMessageArguments()} to string.
     *
     * @param format Message format containing placeholders for arguments
     * @param locale Locale usage for formatter, used for number/date/currency formatting.
     * @return formatted message
     */
    protected String formatMessage(String format, Locale locale) {
        // Braces and single quotes in format follow MessageFormat syntax; an invalid pattern
        // throws IllegalArgumentException.
        MessageFormat formatter =
            new MessageFormat(format);
        formatter.setLocale(locale);
        // Placeholders with no matching argument are output as their literal "{n}" text; extra
        // arguments are ignored.
        return formatter.format(getMessageArguments());
    }
}
