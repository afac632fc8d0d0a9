package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.exception.AbstractRemoteException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Programming Utilities.
 */
public class Util {

    private Util() {
    }

    /**
     * Returns the stack trace for <code>e</code> as a <code>String</code>,
     * prefixing with the provided <code>msg</code>.
     *
     * @param e   The throwable.
     * @param msg Message to prefix.
     * @return The stack trace as a String.
     */
    public static String getStackTrace(Throwable e, String msg) {
        return getStackTrace(e, msg, true);
    }

    /**
     * Returns the stack trace for <code>e</code> as a <code>String</code>,
     * prefixing with the provided <code>msg</code>.
     * The message of the exception gets printed out depending on the withMessage flag.
     *
     * @param e           The throwable.
     * @param msg         Message to prefix.
     * @param withMessage set to true if the message and class name of e should be printed.
     * @return The stack trace as a String.
     */
    public static String getStackTrace(Throwable e, String msg, boolean withMessage) {
        // A PrintStream over a byte buffer gathers the whole trace; flushing before toString makes
        // sure nothing is left buffered. The result uses the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        if (msg != null) {
            ps.println(msg);
        }
        printStackTrace(ps, e, withMessage);
        ps.flush();
        return baos.toString();
    }

    /**
     * print stack trace to the printstream if it is a normal exception.
     * If it is a RemoteException then print stack trace of the agent first.
     * Then print stack trace of the server, but stop at the point where both are the same
     * <p/>
     * Example 1:
     * <p/>
     * The stack of the server looks like this:
     * 1 Class1 Method1
     * 2 Class2 Method2
     * 3 Class3 Method3
     * 4 Class4 Method4
     * <p/>
     * the stack of the agent looks like this:
     * 1 Class1 Method1
     * 2 Class2 Method2
     * 3 Class3 Method3
     * 4 Class4 Method4
     * 5 ClassLocalProxy Method 1
     * 6 ClassLocalProxy Method 2
     * <p/>
     * We print Server 1 to 4 and Agent 5 to 6.  Adding this will yield a doubling of the
     * stack (4 times the stack elements) which is unnecessary.
     *
     * @param s           PrintStream
     * @param x           Throwable
     * @param withMessage set to true if the message and class name of e should be printed.
     */
    protected static void printStackTrace(PrintStream s, Throwable x, boolean withMessage) {
        // Override default printStackTrace() to capture remote stack traces if x instanceof RemoteException
        synchronized (s) {
            // Locking the stream keeps the lines from other threads from mixing into this trace.
            // When a remote trace is printed, it comes first, and the local frames follow after
            // the switch marker.
            StackTraceElement[] trace = x.getStackTrace();
            boolean printedRemoteStackTrace = false;
            if (x instanceof AbstractRemoteException) {
                printedRemoteStackTrace = printRemoteStackTrace(s, (AbstractRemoteException) x, withMessage);
            }
            if (!printedRemoteStackTrace) {
                if (withMessage) {
                    printExceptionClassNameAndMessage(s, x);
                }
            } else {
                // The message was already printed with the remote trace, so it is not repeated
                // before the local frames.
                s.println("\nSwitching from AUT to Agent stacktrace:");
            }
            for (int i = 0; i < trace.length; i++) {
                s.println("\tat " + trace[i]);
            }
            // Print cause, if any
            Throwable ourCause = x.getCause();
            if (ourCause != null) {
                printStackTraceAsCause(s, ourCause, trace);
            }
        }
    }

    /**
     * Returns <code>true</code> if exception has a valid remote stack trace
     * and has been successfully added.
     *
     * @param s           Stream to which we're writing.
     * @param e           Exception
     * @param withMessage true if printed message and exception class name.
     * @return <code>true</code> if exception has a valid remote stack trace
     * and has been successfully added.
     */
    protected static boolean printRemoteStackTrace(PrintStream s, AbstractRemoteException e,
                                                   boolean withMessage) {

        // True only when a non-empty remote trace was written; callers then skip their own message
        // or frames.
        boolean printExceptionClassNameAndMessage = false;
        String remoteStackTrace = e.getRemoteStackTrace();
        if (remoteStackTrace != null && remoteStackTrace.length() > 0) {
            if (withMessage) {
                printExceptionClassNameAndMessage(s, e);
            }
            s.print(remoteStackTrace);
            printExceptionClassNameAndMessage = true;
        }
        return printExceptionClassNameAndMessage;
    }

    /**
     * print message and exception class name if present.
     *
     * @param s PrintStream
     * @param x Throwable
     */
    private static void printExceptionClassNameAndMessage(PrintStream s, Throwable x) {
        // Prints the raw message as well only when it differs from the localized one, since
        // toString() shows only the localized message.
        if (x.getMessage() != null && x.getLocalizedMessage() != null &&
                !x.getMessage().equals(x.getLocalizedMessage())) {
            s.println(x.getMessage());
        }
        s.println(x.toString());
    }


    /**
     * Print our stack trace as a cause for the specified stack trace.
     *
     * @param s PrintStream
     * @param x Throwable
     */
    protected static void printStackTraceAsCause(PrintStream s, Throwable x, StackTraceElement[] causedTrace) {

        StackTraceElement[] trace = x.getStackTrace();

        // Walks both traces from their last frame back while they match; m ends at the last frame
        // unique to this cause. For example, with 10 frames and the last 7 shared, m is 2, frames
        // 0 to 2 are printed and the line reads "... 7 more".
        int m = trace.length - 1;
        int n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        s.println("Caused by: " + x);
        boolean printedRemoteStackTrace = false;
        if (x instanceof AbstractRemoteException) {
            printedRemoteStackTrace = printRemoteStackTrace(s, (AbstractRemoteException) x, false);
        }
        // A cause with a remote trace prints only that trace, with no local frames or "more" line.
        if (!printedRemoteStackTrace) {
            for (int i = 0; i <= m; i++) {
                s.println("\tat " + trace[i]);
            }
            if (framesInCommon != 0) {
                s.println("\t... " + framesInCommon + " more");
            }
        }

        // Print cause, if any
        Throwable ourCause = x.getCause();
        if (ourCause != null) {
            printStackTraceAsCause(s, ourCause, trace);
        }
    }

    /**
     * Returns the stack trace for <code>e</code> as a <code>String</code>.
     *
     * @param e The throwable.
     * @return The stack trace as a String.
     */
    public static String getStackTrace(Throwable e) {
        return getStackTrace(e, null, true);
    }

    /**
     * Returns the stack trace for <code>e</code> as a <code>String</code>.
     *
     * @param e           The throwable.
     * @param withMessage set to true if the message and class name of e should be printed.
     * @return The stack trace as a String.
     */
    public static String getStackTrace(Throwable e, boolean withMessage) {
        return getStackTrace(e, null, withMessage);
    }

    /**
     * Takes a list of strings representing local file names and returns URLs for these
     * files.
     *
     * @param fileNames a list of Strings representing local file names
     * @return an array of URLs corresponding to the entries in fileNames
     */
    public static URL[] getUrlsFromStrings(List<?> fileNames) {
        // A null list yields an empty array, and names that cannot form a URL are dropped
        // silently, so the result can be shorter than the input. Every entry must be non-null,
        // because toString() is called on each one.
        if (null == fileNames) {
            return new URL[0];
        }
        List<URL> urls = new ArrayList<URL>();
        for (Object fileName : fileNames) {
            try {
                URL url = new File(fileName.toString()).toURL();
                urls.add(url);
            } catch (MalformedURLException mue) {
                //ignore for now
            }
        }
        return urls.toArray(new URL[0]);
    }

    /**
     * If the userSpecifiedDelay is not specified/set i.e. 0, return the defaultDelay else, return the userSpecifiedDelay
     */
    public static int getDelay(Integer userSpecifiedDelay, int defaultDelay) {
        // Both null and 0 count as unset; a negative value is returned as given.
        if (userSpecifiedDelay != null && userSpecifiedDelay != 0) {
            return userSpecifiedDelay;
        }
        return defaultDelay;
    }
}
