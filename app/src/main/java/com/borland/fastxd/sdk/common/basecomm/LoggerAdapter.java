/*
 * Forwards ILogger calls to an SLF4J logger obtained through reflection, so no SLF4J type is
 * needed at compile time. If the factory class or a method cannot be found or called, the logger
 * stays null or the call is dropped, and logging does nothing.
 */
package com.borland.fastxd.sdk.common.basecomm;

import java.lang.reflect.Method;

public class LoggerAdapter implements ILogger
{
    private final Object logger;


    public LoggerAdapter(Class logLocation)
    {
        logger = createLogger(logLocation);
    }


    @Override
    public void trace(String msg, Object... args)
    {
        tryLog("trace", msg, args);
    }


    @Override
    public void debug(String msg, Object... args)
    {
        tryLog("debug", msg, args);
    }


    @Override
    public void info(String msg, Object... args)
    {
        tryLog("info", msg, args);
    }


    @Override
    public void warn(String msg, Throwable exception)
    {
        // The exception is passed as the only format argument; SLF4J treats a trailing Throwable
        // as the exception to log.
        tryLog("warn", msg, new Object[]{exception});
    }


    @Override
    public void error(String msg, Throwable exception)
    {
        tryLog("error", msg, new Object[]{exception});
    }


    private Object createLogger(Class logLocation)
    {
        try
        {
            Class<?> loggerFactoryClass = Class.forName("org.slf4j.LoggerFactory");
            Method getLoggerMethod = loggerFactoryClass.getMethod("getLogger", Class.class);

            // getLogger is static, so the receiver is null.
            return getLoggerMethod.invoke(null, logLocation);
        } catch (Exception e) {
            return null;
        }
    }


    private void tryLog(String methodName, String msg, Object[] args)
    {
        if (logger != null)
        {
            try
            {
                // Looked up by name on every call; the Object[] parameter matches the varargs
                // overload.
                Method method = logger.getClass().getMethod(methodName, String.class, Object[].class);
                method.invoke(logger, msg, args);
            } catch (Exception e)
            {}
        }
    }
}
