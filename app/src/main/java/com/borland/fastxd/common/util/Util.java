package com.borland.fastxd.common.util;

import com.borland.fastxd.common.exception.AbstractRemoteException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a utility class that shall contain a few general utilities helping the developer to achieve an easier
 * coding.
 *
 */
public class Util {

    private Util() {
        super();
    }

    /**
     * extract stack trace of an exception as a String which can be used in logs, etc.
     * 
     * @param exc
     *            The exception whose stack trace should be extracted
     * @param header
     *            an optional header (can be set to null) which should be printed before the stack trace.
     * @return the full stack trace (incl. nested if any) + header as String
     */
    public static String getStackTrace(Throwable exc, String header) {
        // Defaults to including the exception message and class.
        return getStackTrace(exc, header, true);
    }

    /**
     * extract stack trace of an exception as a String which can be used in logs, etc.
     * 
     * @param exc
     *            The exception whose stack trace should be extracted
     * @param header
     *            an optional header (can be set to null) which should be printed before the stack trace.
     * @param withMessage
     *            flag to indicate if the exception's message and class should be added to the returned string.
     * @return the full stack trace (incl. nested if any) + header as String
     */
    public static String getStackTrace(Throwable exc, String header, boolean withMessage) {
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteOutStream);
        if (header != null) {
            printStream.println(header);
        }
        Util.printStackTrace(printStream, exc, withMessage);
        printStream.flush();
        return byteOutStream.toString();
    }

    /**
     * Essentially the same as {@link Throwable#printStackTrace(PrintStream)}, but also prints the remote stack trace of
     * an {@link AbstractRemoteException}.
     * 
     * @param s
     *            {@link PrintStream} to use
     * @param x
     *            {@link Throwable} to print
     * @param withMessage
     *            flag to indicate if the exception's message and class should be printed
     */
    protected static void printStackTrace(PrintStream s, Throwable x, boolean withMessage) {
        // Locking the stream keeps the trace lines from mixing with other output to the same
        // stream.
        synchronized (s) {
            StackTraceElement[] trace = x.getStackTrace();

            boolean printedRemoteStackTrace = false;
            if (x instanceof AbstractRemoteException) {
                // A remote trace, when present, is printed in place of the local message and comes
                // before the local frames.
                printedRemoteStackTrace = printRemoteStackTrace(s, (AbstractRemoteException) x, withMessage);
            }

            if (!printedRemoteStackTrace) {
                if (withMessage) {
                    printExceptionClassNameAndMessage(s, x);
                }
            }
            else {
                // Marks the change from the remote trace to the local frames that follow.
                s.println("\nSwitching from AUT to Agent stacktrace:");
            }

            for (int i = 0; i < trace.length; i++) {
                s.println("\tat " + trace[i]);
            }

            Throwable ourCause = x.getCause();
            if (ourCause != null) {
                printStackTraceAsCause(s, ourCause, trace);
            }
        }
    }

    protected static boolean printRemoteStackTrace(PrintStream s, AbstractRemoteException exception, boolean withMessage) {
        String remoteStackTrace = exception.getRemoteStackTrace();
        // Null or empty remote traces count as not printed, so the caller falls back to normal
        // output.
        if (remoteStackTrace != null && remoteStackTrace.length() > 0) {

            if (withMessage) {
                printExceptionClassNameAndMessage(s, exception);
            }

            s.print(remoteStackTrace);

            return true;
        }
        return false;
    }

    private static void printExceptionClassNameAndMessage(PrintStream s, Throwable x) {
        // The message is printed separately only when it differs from the localized message;
        // toString then adds class and localized text.
        if (x.getMessage() != null && x.getLocalizedMessage() != null) {
            if (!x.getMessage().equals(x.getLocalizedMessage())) {
                s.println(x.getMessage());
            }
        }
        s.println(x.toString());
    }

    /**
     * Helper method used by {@link #printStackTrace(PrintStream, Throwable, boolean)} for printing the cause correctly
     * (cause exception chain), including the remote stack trace of an {@link AbstractRemoteException}.
     * 
     * @param s
     *            {@link PrintStream} to use
     * @param x
     *            {@link Throwable} to print
     * @param causedTrace
     *            {@link StackTraceElement}[] with the cause
     */
    protected static void printStackTraceAsCause(PrintStream s, Throwable x, StackTraceElement[] causedTrace) {
        // Compute number of frames in common between this and caused
        StackTraceElement[] trace = x.getStackTrace();
        // Walks both traces from the end to find shared outer frames, which are collapsed into a
        // "... n more" line.
        int m = trace.length - 1, n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        // Example: traces of 10 and 8 frames sharing the last 5 give m = 4, so 5 frames are
        // printed and 5 in common.
        int framesInCommon = trace.length - 1 - m;

        // For a cause, the message always shows through toString, so printRemoteStackTrace is
        // called with withMessage false.
        s.println("Caused by: " + x);

        boolean printedRemoteStackTrace = false;
        if (x instanceof AbstractRemoteException) {
            AbstractRemoteException abstractRemoteException = (AbstractRemoteException) x;
            printedRemoteStackTrace = printRemoteStackTrace(s, abstractRemoteException, false);
        }

        // A printed remote trace replaces the local frames of this cause entirely.
        if (!printedRemoteStackTrace) {
            for (int i = 0; i <= m; i++) {
                s.println("\tat " + trace[i]);
            }

            if (framesInCommon != 0) {
                s.println("\t... " + framesInCommon + " more");
            }
        }

        // Recurse if we have a cause
        Throwable ourCause = x.getCause();
        if (ourCause != null) {
            // Each deeper cause is compared with this cause's frames, not the top-level ones.
            printStackTraceAsCause(s, ourCause, trace);
        }
    }

    /**
     * extract stack trace of an exception as a String which can be used in logs, etc.
     * 
     * @param exc
     *            The exception whose stack trace should be extracted
     * @return the full stack trace (incl. nested if any) as String
     */
    public static String getStackTrace(Throwable exc) {
        return getStackTrace(exc, null, true);
    }

    /**
     * extract stack trace of an exception as a String which can be used in logs, etc.
     * 
     * @param exc
     *            The exception whose stack trace should be extracted
     * @param withMessage
     *            flag to indicate if the exception's message and class should be added to the returned string.
     * @return the full stack trace (incl. nested if any) as String
     */
    public static String getStackTrace(Throwable exc, boolean withMessage) {
        return getStackTrace(exc, null, withMessage);
    }

    /**
     * Converts a list of path strings to URLS
     * 
     * @param strings
     *            the strings
     * @return the URLs, null if strings is null, otherwise potentially an empty array
     */
    public static URL[] getUrlsFromStrings(List<?> strings) {
        if (strings == null) {
            return null;
        }
        List<URL> urls = new ArrayList<URL>();
        Iterator<?> it = strings.iterator();
        while (it.hasNext()) {
            try {
                // Each element is converted with toString, so a null element throws; only
                // MalformedURLException entries are skipped.
                urls.add(new File(it.next().toString()).toURL());
            }
            catch (MalformedURLException e) {
                // invalid file
            }
        }

        // An input list with no usable entries gives an empty array, never null.
        return urls.toArray(new URL[0]);
    }

    /**
     * Util method to get a delay from user specified parameter and a default value.
     * 
     * @param userSpecifiedDelay
     *            the user specified (globalStepDelay) value or null
     * @param defaultDelay
     *            default value
     * @return userSpecifiedDelay if not null, and not 0, defaultDelay otherwise.
     */
    public static int getDelay(Integer userSpecifiedDelay, int defaultDelay) {
        // Zero is treated like unset, so a user cannot request no delay this way.
        if (userSpecifiedDelay == null || userSpecifiedDelay == 0) {
            return defaultDelay;
        }
        return userSpecifiedDelay;
    }

}
