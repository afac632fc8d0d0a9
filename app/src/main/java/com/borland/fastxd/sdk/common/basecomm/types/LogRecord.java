package com.borland.fastxd.sdk.common.basecomm.types;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

/**
 * This structure describes a single <code>java.util.logging.LogRecord</code>.
 */
public class LogRecord {
	private final Level mLevel;
	private final String mMessage;
	private String mLoggerName;
	private final Throwable mThrowable;
	private final long mTimeStamp;
	/**
	 * The source location fields stay null, and the line number stays 0, until their setters are
	 * called. Neither constructor fills them.
	 */
	private String mClassName;
	private String mMethodName;
	private String mFileName;
	private String mThreadName;
	private int mLineNumber;
	/**
	 * This defaults to a shared immutable empty list. Adding to what getParameters returns throws
	 * UnsupportedOperationException unless setParameters supplied a modifiable list.
	 */
	private List<Object> mParameters = Collections.emptyList();

	/**
	 * Creates a LogRecord of level, message and logger name, stamped with the current time and thread.
	 *
	 * @param level
	 *            log level
	 * @param message
	 *            log data
	 * @param loggerName
	 *            The name of the logger that is the source category of the message.
	 * @param throwable
	 *            the Throwable associated with log message.
	 */
	public LogRecord(Level level, String message, String loggerName, Throwable throwable) {
		mLevel = level;
		mMessage = message;
		mLoggerName = loggerName;
		mThrowable = throwable;
		// Time and thread are captured at construction, so they describe the logging call only if
		// this runs on the logging thread when the message is logged.
		mTimeStamp = System.currentTimeMillis();
		mThreadName = Thread.currentThread().getName();
	}

	/**
	 * Creates a LogRecord with given parameters
	 *
	 * @param level
	 *            the log level
	 * @param message
	 *            the message
	 * @param loggerName
	 *            the logger name
	 * @param throwable
	 *            a {@link Throwable} which may be <code>null</code>
	 * @param timeStamp
	 *            the time stamp
	 * @param threadId
	 *            a thread id that preferrably same for the same threads
	 */
	public LogRecord(Level level, String message, String loggerName, Throwable throwable, long timeStamp, String threadId) {
		mLevel = level;
		mMessage = message;
		mLoggerName = loggerName;
		mThrowable = throwable;
		mTimeStamp = timeStamp;
		// The thread id is stored as the thread name, and getThreadName returns it unchanged.
		mThreadName = threadId;
	}

	/**
	 * Note: this may return <code>null</code>.
	 *
	 * @return the {@link Throwable} that is associated with the log message, if available.
	 */
	public Throwable getThrowable() {
		return mThrowable;
	}

	/**
	 * @return The time the log message was created (in milliseconds since 1970).
	 */
	public long getTimeStamp() {
		return mTimeStamp;
	}

	/**
	 * @return The full name of the class that logged the message.
	 */
	public String getClassName() {
		return mClassName;
	}

	/**
	 * @return The name of the method that logged the message.
	 */
	public String getMethodName() {
		return mMethodName;
	}

	/**
	 * @return The source file this logger originated in.
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * @return The line number in this <code>LogRecord</code>.
	 */
	public int getLineNumber() {
		return mLineNumber;
	}

	/**
	 * @return The level of the message.
	 */
	public Level getLevel() {
		return mLevel;
	}

	/**
	 * @return The text for this log message.
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * @return The name of the logger that is the source category of the message.
	 */
	public String getLoggerName() {
		return mLoggerName;
	}

	/**
	 * @return a list containing the object parameters of the sent log message, or an empty list if the message does not have
	 *         parameters.
	 */
	public List<Object> getParameters() {
		// Returns the stored list itself, not a copy.
		return mParameters;
	}

	/**
	 * @return the thread name that sent this log message.
	 */
	public String getThreadName() {
		return mThreadName;
	}

	/**
	 * Sets the mClassName.
	 *
	 * @param className
	 *            The mClassName to set.
	 */
	public void setClassName(String className) {
		this.mClassName = className;
	}

	/**
	 * Sets the mMethodName.
	 *
	 * @param methodName
	 *            The mMethodName to set.
	 */
	public void setMethodName(String methodName) {
		this.mMethodName = methodName;
	}

	/**
	 * Sets the mFileName.
	 *
	 * @param fileName
	 *            The mFileName to set.
	 */
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	/**
	 * Sets the mLineNumber.
	 *
	 * @param lineNumber
	 *            The mLineNumber to set.
	 */
	public void setLineNumber(int lineNumber) {
		this.mLineNumber = lineNumber;
	}

	/**
	 * Sets the mLoggerName.
	 *
	 * @param name
	 *            The mLoggerName to set.
	 */
	public void setLoggerName(String name) {
		this.mLoggerName = name;
	}

	/**
	 * Sets the message arguments.
	 *
	 * @param parameters
	 *            a list containing the message parameters from the sent message, never <code>null</code>.
	 */
	public void setParameters(List<Object> parameters) {
		// The list is kept by reference, so later changes by the caller show up in getParameters.
		this.mParameters = parameters;
	}

	/**
	 * Add the supplied process id to the thread name.
	 *
	 * @param processId
	 *            The process id to be added.
	 */
	public void addProcessIdToThreadName(int processId) {
		// This prepends on every call. For thread "main" and id 42 the result is "pid[42]: main",
		// and a second call adds another prefix. A null thread name becomes "pid[42]: null".
		mThreadName = "pid[" + processId + "]: " + mThreadName;
	}
}
