package com.zerog.ia.api.pub;

import java.io.PrintStream;

/**
 * Stand-in for InstallAnywhere's CustomError service: collects a message and writes it to the
 * installer's log as one line.
 */
public class CustomError
{
    private final PrintStream mLog;
    private final StringBuilder mMessage = new StringBuilder();

    public CustomError(PrintStream log)
    {
        mLog = log;
    }

    public void appendMessage(String message)
    {
        mMessage.append(message);
    }

    public void log()
    {
        mLog.println(mMessage);
        mLog.flush();
        mMessage.setLength(0);
    }
}
