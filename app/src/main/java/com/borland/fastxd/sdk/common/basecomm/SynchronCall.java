package com.borland.fastxd.sdk.common.basecomm;

import java.util.List;

/**
 * Class for specifying the details of a synchronous communication.
 * The callback methods <code>onTimedOut()</code>, <code>onHang()</code> and <code>onReplyArrivedAfterHangTimeout()</code> are called
 * on the internal Worker-Thread that is also receiving messages over the socket connection.
 * During the callbacks, receiving of messages is on hold.
 */
public class SynchronCall
{
	private final Message mMessage;
	/**
	 * UNSPECIFIED defers to the protocol default; this is resolved later by
	 * Timeout.getTimeoutToUse.
	 */
	private int mTimeout  = Timeout.UNSPECIFIED;
	private int mHangTimeout = Timeout.UNSPECIFIED;

	public SynchronCall(Message message)
	{
		if(message == null)
			throw new NullPointerException("message must not be null");

		mMessage = message;
	}

	public Message getMessage()
	{
		return mMessage;
	}

	/**
	 * Sets the timeout for the call.
	 * If the specified timeout is smaller than zero, the timeout is set to infinite.
	 * The default value is <code>Timeout.UNSPECIFIED</code>, which means that the default value of the protcol is used.
	 * @param timeout Timeout for the call. For possible values see class Timeout.
	 */
	public void setTimeout(int timeout)
	{
		mTimeout = timeout;
	}

	public int getTimeout()
	{
		return mTimeout;
	}

	/**
	 * Returns the hang timeout for the call.
	 * The hang timeout is the time to wait after the timeout for a reply message has expired.
	 * Hang timeouts can optionally be used to decide if the other side of the connection is really not responding or if the requested operation just takes too long (usually, meaning: infinitely long).
	 * The hang timeout is only used when the timeout is enabled.
	 * The default is <code>Timeout.UNSPECIFIED</code>, which means that the hang timeout of the protocol is used.
	 */
	public int getHangTimeout()
	{
		return mHangTimeout;
	}

	/**
	 * Sets the hang timeout for the call.
	 * For values that are smaller than zero the timeout is set to <code>Timeout.INFINITE</code>.
	 * The default value is <code>Timeout.UNSPECIFIED</code>, which means that the default value of the protcol is used.
	 */
	public void setHangTimeout(int hangTimeout)
	{
		mHangTimeout = hangTimeout;
	}

	/**
	 * Adds the specified objects to the call as parameters for the message.
	 * The parameters are added to the end of the parameter list.
	 */
	public void addParameters(List additionalParameters)
	{
		if(additionalParameters == null)
			throw new NullPointerException("additionalParameters must not be null");

		// Modifies the message's own parameter list, so the message's parameters change too.
		mMessage.getParameters().addAll(additionalParameters);
	}

	/**
	 * The synchronous call has timed out.
	 * In this callback function the current set timeout can be modified to increase or reduce the time to wait for a reply.
	 * If 0 is returned, no more timeouts are signaled for the sent message when a reply arrives then.
	 *
	 * @param timeout Timout in milliseconds.
	 * @return Time in milliseconds to wait for the reply (from now on).
	 */
	public int onTimeoutExpired(int timeout)
	{
		// The default returns 0, so it stops timeouts for this message instead of extending the
		// wait.
		return 0;
	}

	/**
	 * Is called right before the message is sent.
	 * It is called on the same thread that called synchronousCall.
	 */
	public void onMesssageSent()
	{
	}

	/**
	 * A reply arrived.
	 * Note: if the hang timeout was activated this function is called even though the regular timeout already expired while the reply was aggressively waited for (incl. popping up modal message boxes).
	 */
	public void onResponseReceived(Message reply)
	{
		Throwable error = reply.getError();
		if(error != null)
		{
			// Resets the stack trace of the error from the reply to this thread, so it shows where
			// the call was received here.
			error.fillInStackTrace();
			onException(error); // call the callback function
		}
	}

	/**
	 * An exception occurred.
	 * This is called if the reply message contains an error. The error is passed as parameter.
	 * Default implementation is to throw the exception in a RuntimeException wrapper.
	 * @param exception Exception that occurred.
	 */
	public void onException(Throwable exception)
	{
		// Unchecked throwables are rethrown as they are; only checked ones get wrapped.
		if(exception instanceof RuntimeException)
			throw (RuntimeException) exception;

		if(exception instanceof Error)
			throw (Error) exception;

		throw new RuntimeException(exception);
	}

	/**
	 * SynchronousCall finished. Either by receiving a reply, timeout or an exception.
	 */
	public void onFinished()
	{
	}

	/**
	 * Timed out and did not enable hang timeout setting.
	 */
	public void onTimedOut()
	{
	}

	/**
	 * This is called when a hang timeout is set and the current timeout has expired.
	 */
	public void onHang()
	{
	}

	/**
	 * The hang timeout has expired, so this is called when the reply arrives.
	 */
	public void onReplyArrivedAfterHangTimeout()
	{
	}
}
