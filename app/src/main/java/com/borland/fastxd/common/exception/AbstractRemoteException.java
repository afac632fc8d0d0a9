package com.borland.fastxd.common.exception;

import com.borland.fastxd.common.Messages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The basic remote exception that should be able to communicate between a server and a remote client
 *
 */
public abstract class AbstractRemoteException extends RuntimeException {

    /**
     * The empty locale selects the locale-independent bundle, so getMessage() stays the same
     * whatever the JVM default locale is.
     */
    private static final Locale NEUTRAL_LOCALE = new Locale(""); //$NON-NLS-1$
    private static final String englishSentenceEnd = Messages.getString("SentenceEnd", NEUTRAL_LOCALE); //$NON-NLS-1$
    /**
     * Both endings are read once at class load, so a later change of the default locale is not
     * reflected here.
     */
    private static final String sentenceEnd = Messages.getString("SentenceEnd", Locale.getDefault()); //$NON-NLS-1$

    private final ExceptionType mExceptionType;
    private String mRemoteStackTrace;
    /**
     * Kept in insertion order because MessageFormat maps argument {0} to the first element, {1} to
     * the second, and so on.
     */
    private List<Object> mMessageArguments = new ArrayList<Object>();

    public AbstractRemoteException(ExceptionType exceptionType) {
        // Without a cause, getMessage() falls back to the detail message and the sentence ending
        // alone.
        this(exceptionType, null);
    }

    protected AbstractRemoteException(Throwable cause) {
        // A null type means no type message is formatted and only the detail message is used.
        this(null, cause);
    }

    protected AbstractRemoteException(ExceptionType exceptionType, Throwable cause) {
        super(cause);
        mExceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return mExceptionType;
    }

    public String getRemoteStackTrace() {
        return mRemoteStackTrace;
    }

    protected void setRemoteStackTrace(String remoteStackTrace) {
        mRemoteStackTrace = remoteStackTrace;
    }

    public Object[] getMessageArguments() {
        // Returns a fresh array each call, so callers cannot change the stored arguments through
        // it.
        return mMessageArguments.toArray();
    }

    /**
     * Set the ArrayList replacing items in the error message.
     *
     * Use this only when creating new/wrapping/embedding error or if the arguments are created after the creation of ExceptionType
     */
    public void setMessageArguments(Object... messageArguments) {
        // A null varargs array is ignored and leaves the current arguments in place rather than
        // clearing them.
        if (messageArguments != null) {
            mMessageArguments = new ArrayList<Object>(Arrays.asList(messageArguments));
        }
    }

    /**
     * Add items to the ArrayList replacing items in the error message.
     *
     * Use this only when creating new/wrapping/embedding error or if the arguments are created after the creation of ExceptionType
     */
    public void addMessageArguments(Object... messageArguments) {
        // Appends after existing arguments, so the new ones take the next placeholder numbers.
        if (messageArguments != null) {
            mMessageArguments.addAll(Arrays.asList(messageArguments));
        }
    }

    /**
     * Insert custom messageArgument to specific index.
     */
    public void insertMessageArgument(int index, Object messageArgument) {
        // Shifts later arguments up by one placeholder; an index outside 0..size throws
        // IndexOutOfBoundsException.
        mMessageArguments.add(index, messageArgument);
    }

    /**
     * Gets the detailed (original) message.
     * @return The original detail message.
     */
    public abstract String getDetailMessage();

    /**
     * Final so every subclass yields the same layout: formatted type message, a space, the detail
     * message, then one sentence ending.
     */
    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder();

        // Additional error information that specifies in more detail what went wrong.
        if (mExceptionType != null && mExceptionType.getMessage() != null) {
            sb.append(formatMessage(mExceptionType.getMessage(), NEUTRAL_LOCALE));
        }

        // Runs even when no type message was added, so the result always carries a sentence
        // ending, even when it holds nothing else.
        ensureProperMessageEnding(sb, getDetailMessage(), NEUTRAL_LOCALE);

        return sb.toString();
    }

    /**
     * Same as {@link #getDetailMessage()}, but adds localization support. Overwrite this
     * method to provide means to localize the detail message.
     */
    public String getLocalizedDetailMessage() {
        return this.getDetailMessage();
    }

    /**
     * Same layout as getMessage(), built from localized strings and the default locale.
     */
    @Override
    public final String getLocalizedMessage() {
        StringBuilder sb = new StringBuilder();

        // Additional error information that specifies in more detail what went wrong.
        if (mExceptionType != null && mExceptionType.getLocalizedMessage() != null) {
            sb.append(formatMessage(mExceptionType.getLocalizedMessage(), Locale.getDefault()));
        }

        ensureProperMessageEnding(sb, getLocalizedDetailMessage(), Locale.getDefault());

        return sb.toString();
    }


    /**
     * Ensures the message has a proper ending. This method appends the sentenceEnd
     * for the default language or the sentenceEnd for the neutral language, if missing.
     * @param sb StringBuilder for constructing a message
     * @param detailMessage Detail message provided by subclasses
     * @param language The language that sb is currently in. If it is not the default language
     *        the englishSentenceEnd is used.
     *        This is necessary because this method can be used to build the neutral language
     *        and the localized message (see getMessage and getLocalizedMessage).
     */
    private void ensureProperMessageEnding(StringBuilder sb, String detailMessage, Locale language) {
        // A null or empty detail adds nothing, not even the separating space.
        if (detailMessage != null && detailMessage.length() > 0) {
            // Ensure proper spacing between arbitrary messages and generic error message.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                sb.append(' ');
            }
            sb.append(detailMessage);
        }

        // The localized ending is used only when the target language equals the current default
        // locale; the neutral build gets the neutral ending unless the default locale is itself
        // the empty locale.
        String neededEnding = language.equals(Locale.getDefault()) ? sentenceEnd : englishSentenceEnd;

        // Prevents a doubled ending when the detail message already ends with it.
        if (sb.toString().endsWith(neededEnding) == false) {
            sb.append(neededEnding);
        }
    }

    protected String formatMessage(String message, Locale locale) {
        // The type message is a MessageFormat pattern, so a literal apostrophe must be written as
        // two; placeholders with no matching argument are left in the output as is.
        MessageFormat messageFormatter = new MessageFormat(message);
        messageFormatter.setLocale(locale);
        return messageFormatter.format(getMessageArguments());
    }
}
