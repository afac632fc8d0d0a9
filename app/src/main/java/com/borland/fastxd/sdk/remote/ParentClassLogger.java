/*
 * Adapts an SLF4J logger onto a log4j Logger named after the given class, and sends every level
 * through one log method. That method formats the message, finds the caller's stack frame and
 * hands a LoggingEvent straight to the appenders. The trace to error overloads only pick the level
 * and call the private log helpers, which pass the className field as the caller class.
 * getLocationInfo walks a fresh stack trace past frames of that class and of superClassName, so
 * the reported file, method and line belong to the code that called the logger.
 */
package com.borland.fastxd.sdk.remote;

import java.util.Collections;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;
import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

/**
 *  Logger wrapper that reports the caller's code line, skipping the wrapping logger classes in the stack trace
 */
public class ParentClassLogger extends MarkerIgnoringBase implements LocationAwareLogger
{
    /**
     * The log4j logger is named after the first constructor argument, and its level checks and
     * appenders are the ones used.
     */
    private final Logger logger;

    /**
     * Holds the name of the superClass argument, not of the logging class; getLocationInfo skips
     * frames of this class.
     */
    private final String className;

    /**
     * Name of the superclass of the superClass argument, whose frames are skipped as well.
     */
    private final String superClassName;

    /**
     * A subclass that passes its own class as superClass makes getLocationInfo skip frames of both
     * that subclass and ParentClassLogger. superClass must have a superclass, because
     * getSuperclass() returns null for Object or an interface and the next call would then throw.
     */
    public ParentClassLogger(Class className, Class superClass)
    {
        this.className = superClass.getName();
        this.superClassName = superClass.getSuperclass().getName();
        logger = Logger.getLogger(className);
    }

    public ParentClassLogger(Class className)
    {
        // With ParentClassLogger as superClass, className holds this class's name and
        // superClassName holds MarkerIgnoringBase's.
        this(className, ParentClassLogger.class);
    }

    @Override
    public String getName()
    {
        return logger.getName();
    }

    @Override
    public boolean isTraceEnabled()
    {
        return logger.isTraceEnabled();
    }

    @Override
    public void trace(String msg)
    {
        log(Level.TRACE_INT, msg);
    }

    @Override
    public void trace(String format, Object arg)
    {
        log(Level.TRACE_INT, format, arg);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2)
    {
        log(Level.TRACE_INT, format, arg1, arg2);
    }

    @Override
    public void trace(String format, Object[] argArray)
    {
        log(Level.TRACE_INT, format, argArray);
    }

    @Override
    public void trace(String msg, Throwable t)
    {
        log(Level.TRACE_INT, msg, t);
    }

    @Override
    public boolean isDebugEnabled()
    {
        return logger.isDebugEnabled();
    }

    @Override
    public void debug(String msg)
    {
        log(Level.DEBUG_INT, msg);
    }

    @Override
    public void debug(String format, Object arg)
    {
        log(Level.DEBUG_INT, format, arg);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2)
    {
        log(Level.DEBUG_INT, format, arg1, arg2);
    }

    @Override
    public void debug(String format, Object[] argArray)
    {
        log(Level.DEBUG_INT, format, argArray);
    }

    @Override
    public void debug(String msg, Throwable t)
    {
        log(Level.DEBUG_INT, msg, t);
    }

    @Override
    public boolean isInfoEnabled()
    {
        return logger.isInfoEnabled();
    }

    @Override
    public void info(String msg)
    {
        log(Level.INFO_INT, msg);
    }

    @Override
    public void info(String format, Object arg)
    {
        log(Level.INFO_INT, format, arg);
    }

    @Override
    public void info(String format, Object arg1, Object arg2)
    {
        log(Level.INFO_INT, format, arg1, arg2);
    }

    @Override
    public void info(String format, Object[] argArray)
    {
        log(Level.INFO_INT, format, argArray);
    }

    @Override
    public void info(String msg, Throwable t)
    {
        log(Level.INFO_INT, msg, t);
    }

    @Override
    public boolean isWarnEnabled()
    {
        return logger.isEnabledFor(Level.WARN);
    }

    @Override
    public void warn(String msg)
    {
        log(Level.WARN_INT, msg);
    }

    @Override
    public void warn(String format, Object arg)
    {
        log(Level.WARN_INT, format, arg);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2)
    {
        log(Level.WARN_INT, format, arg1, arg2);
    }

    @Override
    public void warn(String format, Object[] argArray)
    {
        log(Level.WARN_INT, format, argArray);
    }

    @Override
    public void warn(String msg, Throwable t)
    {
        log(Level.WARN_INT, msg, t);
    }

    @Override
    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(Level.ERROR);
    }

    @Override
    public void error(String msg)
    {
        log(Level.ERROR_INT, msg);
    }

    @Override
    public void error(String format, Object arg)
    {
        log(Level.ERROR_INT, format, arg);
    }

    @Override
    public void error(String format, Object arg1, Object arg2)
    {
        log(Level.ERROR_INT, format, arg1, arg2);
    }

    @Override
    public void error(String format, Object[] argArray)
    {
        log(Level.ERROR_INT, format, argArray);
    }

    @Override
    public void error(String msg, Throwable t)
    {
        log(Level.ERROR_INT, msg, t);
    }

    /**
     * The overloads with no argument, one argument, two arguments and an argument array all land
     * here; an Object[] is passed as the varargs array itself.
     */
    private void log(int level, String message, Object... argsArray)
    {
        log(null, className, level, message, argsArray, null);
    }

    /**
     * The (String, Throwable) overloads come here; with an empty argument array no placeholder is
     * filled and the formatter returns the message unchanged.
     */
    private void log(int level, String message, Throwable t)
    {
        log(null, className, level, message, new Object[] {}, t);
    }

    @Override
    public void log(Marker marker, String callerFQCN, int level, String message, Object[] argArray, Throwable throwable)
    {
        // Level.toLevel maps the int constants back to log4j levels; the enabled check is made
        // here because callAppenders does not apply the logger's level.
        if (logger.isEnabledFor(Level.toLevel(level)))
        {
            final FormattingTuple ft = formatMessage(message, argArray);
            // Location is computed once and stored in the event, so appenders report the frame
            // chosen by getLocationInfo.
            final LocationInfo li = getLocationInfo(callerFQCN);
            // A throwable passed as the last format argument, as in warn("{} failed", x, e), comes
            // back from the formatter in the tuple and is logged with its stack trace.
            throwable = throwable != null ? throwable : ft.getThrowable();
            // The event gets the current time and thread name, an empty NDC string and an empty
            // properties map.
            final LoggingEvent le = new LoggingEvent(callerFQCN, logger, System.currentTimeMillis(), Level.toLevel(level),
                                                     ft.getMessage(), Thread.currentThread().getName(),
                                                     throwable != null ? new ThrowableInformation(throwable) : null, "", li,
                                                     Collections.emptyMap());
            logger.callAppenders(le);
        }
    }

    /**
     * Format and substitute message arguments.
     *
     * <p>
     * This method can be overridden to effect desired formatting strategy.
     * </p>
     *
     * @param message
     *            message to be formatted.
     * @param argArray
     *            array of elements to be substituted into message.
     * @return FormattingTuple
     */
    protected FormattingTuple formatMessage(final String message, final Object[] argArray)
    {
        // Example: "user {} failed" with ["bob"] gives "user bob failed"; a trailing Throwable
        // that no placeholder uses comes back as the tuple's throwable.
        return MessageFormatter.arrayFormat(message, argArray);
    }

    private final LocationInfo getLocationInfo(final String callerFQCN)
    {
        // A new Throwable captures the current stack, and index 0 is this method, which belongs to
        // ParentClassLogger.
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        int loggerFrameIndex = -1;
        // detect logger frame
        for (int i = 0; i < trace.length; i++)
        {
            final String curClassName = trace[i].getClassName();
            // The first frame of either class marks the start of the logging frames; if none
            // matches, loggerFrameIndex stays -1 and the next loop starts at frame 0.
            if (curClassName.equals(callerFQCN) || curClassName.equals(superClassName))
            {
                loggerFrameIndex = i;
                break;
            }
        }
        // Example: when Foo.run calls info with the one-argument constructor, the frames are
        // getLocationInfo, log, log and info, all in ParentClassLogger, then Foo.run; this loop
        // passes the logger frames and stops at Foo.run.
        int found = -1;
        // skip frames until outside of hierarchy
        for (int i = loggerFrameIndex + 1; i < trace.length; i++)
        {
            final String curClassName = trace[i].getClassName();
            if (!curClassName.equals(callerFQCN) && !curClassName.equals(superClassName))
            {
                found = i;
                break;
            }
        }
        final StackTraceElement ste = trace[found];
        // LocationInfo takes all four parts as strings, so the line number is converted.
        return new LocationInfo(ste.getFileName(), ste.getClassName(), ste.getMethodName(), String.valueOf(ste.getLineNumber()));
    }
}
