package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.basecomm.BasicMessageDispatchQueue;
import com.borland.fastxd.sdk.common.basecomm.ILogger;
import com.borland.fastxd.sdk.common.basecomm.SocketCommunicator;
import com.borland.fastxd.sdk.common.basecomm.exception.CommError;
import com.borland.fastxd.sdk.common.basecomm.exception.UsageError;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Communication server that provides a socket listener that accepts incoming connections and delegates them to a {@link SocketCommunicator} for further
 * processing.
 */
public class CommSocketServer implements ICommServer {

	private static final class SocketCommunicatorServer extends SocketCommunicator {
		private SocketCommunicatorServer(BasicMessageDispatchQueue msgDispatchQueue, int defaultCommTimeout, ILogger logger) {
			super(msgDispatchQueue, defaultCommTimeout, logger);
		}

		/**
		 * Returns whether the given {@link Throwable} should be treated as a warning.
		 *
		 * @param ex
		 *            The {@link Throwable} to check
		 * @return <code>true</code> if the {@link Throwable} should be treated as a warning.
		 */
		@Override
		protected boolean isWarning(final Throwable ex) {
			// Only replay exceptions of the warning type count as warnings; every other Throwable
			// does not.
			return ex instanceof ReplayException && ((ReplayException) ex).getExceptionType().equals(ExceptionType.Exception_Replay_Warning);
		}
	}

	private final Logger mLogger = LoggerFactory.getLogger(getClass());

	private MessageDispatchQueue mMessageDispatchQueue = null;
	private int mDefaultCommTimeout = -1;

	/**
	 * The server socket listening for client connections.
	 */
	private ServerSocket mServerSocket = null;
	private final Object mServerThreadReadyLock = new Object();
	private final AtomicBoolean mServerReady = new AtomicBoolean(false);
	private final int mCommunicationPort;

	private final String mServerName;

	/**
	 * Creates a {@link CommSocketServer}.
	 *
	 * @param messageDispatchQueue
	 *            The queue where received messages are forwarded to.
	 * @param defaultCommTimeout
	 *            The default timeout.
	 * @param serverPort
	 *            The server port that is used to listen for incoming connections.
	 * @param serverName
	 *            Name assigned to this server.
	 */
	public CommSocketServer(MessageDispatchQueue messageDispatchQueue, int defaultCommTimeout, int serverPort, String serverName) {
		mMessageDispatchQueue = messageDispatchQueue;
		mDefaultCommTimeout = defaultCommTimeout;
		mCommunicationPort = serverPort;
		mServerName = serverName;
		// Binding happens in the constructor, so a port in use fails construction with CommError
		// rather than failing later in run. With port 0 the system picks a free port, which
		// getServerPort then reports.
		createServerSocket();
	}

	public synchronized boolean isRunning() {
		return mServerSocket != null;
	}

	/**
	 * Terminates the server.
	 */
	@Override
	public synchronized void shutdown() {
		// Returns at once after an earlier shutdown, which covers run calling it after the socket
		// was already closed.
		if (mServerSocket == null)
			return;
		try {
			// Closing makes a blocked accept in runServerInternal throw, which ends the accept
			// loop through run.
			mServerSocket.close();
		} catch (IOException e) {
			mLogger.warn("Error while shutdown of communication server '" + mServerName + "'", e);
		} finally {
			mServerSocket = null;
		}
	}

	/**
	 * @return the local port that is actually used by the communication server
	 */
	public int getServerPort() {
		// Throws after shutdown as well, not only before the first start.
		if (mServerSocket == null) {
			throw new UsageError("Communication server '" + mServerName + "' not running.");
		}

		return mServerSocket.getLocalPort();
	}

	/**
	 * Blocks until the communication server is ready to receive incoming connections.
	 */
	@Override
	public void waitForServerReady() {
		synchronized (mServerThreadReadyLock) {
			try {
				// The loop guards against spurious wakeups. The flag is set under the same lock
				// before notifyAll, so a waiter that arrives late does not miss the signal.
				while (!mServerReady.get()) {
					mServerThreadReadyLock.wait();
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag and returns, possibly before the server is ready.
				Thread.currentThread().interrupt();
			}
		}
	}

	private void createServerSocket() {
		try {
			mServerSocket = new ServerSocket(mCommunicationPort);
		} catch (IOException e) {
			// might occur if server socket could not be bound to the configured port
			throw new CommError("Failed to create ServerSocket with port " + mCommunicationPort, e);
		}
	}

	private void runServerInternal() throws IOException {
		ServerSocket useSocket = mServerSocket;
		// Readiness is signalled before the first accept, once the socket exists, so
		// waitForServerReady returns just as the loop begins.
		synchronized (mServerThreadReadyLock) {
			mServerReady.set(true);
			mServerThreadReadyLock.notifyAll();
		}

		while (useSocket != null) {
			Socket incomingSocket = useSocket.accept();
			SocketCommunicator comm = new SocketCommunicatorServer(mMessageDispatchQueue, mDefaultCommTimeout, new Slf4JLogger(getClass()));
			comm.handleConnection(incomingSocket);
			// The socket field is re-read after each connection, so a shutdown in between ends the
			// loop.
			useSocket = mServerSocket;
		}
	}

	@Override
	public void run() {
		try {
			runServerInternal();
		} catch (IOException e) {
			// Any IOException, including the one from accept after a close, stops the server for
			// good.
			shutdown();
		}
	}

}
