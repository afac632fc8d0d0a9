/*
 * Accepts TCP connections on a port that the constructor binds. For each connection it builds a
 * socket communicator that shares one dispatch queue and timeout, gets a fresh logger from the
 * creator, and is handed the accepted socket. run() is meant to run on its own thread, and other
 * threads call waitForServerReady to block until the accept loop has begun. shutdown closes the
 * socket and clears the field. The loop rereads that field after each connection, and an
 * IOException from accept, such as the one a closed ServerSocket throws, ends run and calls
 * shutdown.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.BasicMessageDispatchQueue;
import com.borland.fastxd.sdk.common.basecomm.ILogger;
import com.borland.fastxd.sdk.common.basecomm.SocketCommunicator;
import com.borland.fastxd.sdk.common.basecomm.exception.CommError;
import com.borland.fastxd.sdk.common.basecomm.exception.UsageError;
import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommSocketServer implements ICommServer {

  /**
   * Treats only a ReplayException of the warning type as a warning; any other throwable, including
   * null, gives false.
   */
  private static final class SocketCommunicatorServer extends SocketCommunicator {
    private SocketCommunicatorServer(BasicMessageDispatchQueue msgDispatchQueue, int defaultCommTimeout, ILogger logger) {
      super(msgDispatchQueue, defaultCommTimeout, logger);
    }

    @Override
    protected boolean isWarning(Throwable ex) {
      return ex instanceof ReplayException ? ((ReplayException) ex).getExceptionType().equals(ExceptionType.Exception_Replay_Warning) : false;
    }
  }

  private final Logger mLogger = LoggerFactory.getLogger(getClass());

  private MessageDispatchQueue mMessageDispatchQueue = null;
  private int mDefaultCommTimeout = -1;

  private final int mCommunicationPort;
  private final String mServerName;
  private final ILoggerCreator mLoggerCreator;

  private ServerSocket mServerSocket = null;

  /**
   * Monitor that guards the ready flag; waiters loop on the flag, so a signal sent before they
   * start waiting is not missed.
   */
  private final Object mServerThreadReadyLock = new Object();
  private final AtomicBoolean mServerReady = new AtomicBoolean(false);

  public CommSocketServer(MessageDispatchQueue messageDispatchQueue, int defaultCommTimeout, int communicationPort, String serverName,
      ILoggerCreator loggerCreator) {
    mMessageDispatchQueue = messageDispatchQueue;
    mDefaultCommTimeout = defaultCommTimeout;
    mCommunicationPort = communicationPort;
    mServerName = serverName;
    mLoggerCreator = loggerCreator;
    // Binds right away, so construction fails with CommError if the port cannot be bound; port 0
    // lets the system pick a free port, which getServerPort then reports.
    createServerSocket();
  }

  public synchronized boolean isRunning() {
    return mServerSocket != null;
  }

  @Override
  public synchronized void shutdown() {
    if (mServerSocket == null) {
      return;
    }
    try {
      mServerSocket.close();
    } catch (IOException e) {
      mLogger.warn("Error while shutdown of communication server '"+mServerName+"'", e);
    } finally {
      mServerSocket = null;
    }
  }

  public int getServerPort() {
    if (mServerSocket == null) {
      throw new UsageError("Communication server '" + mServerName + "' not running.");
    }
    return mServerSocket.getLocalPort();
  }

  public void waitForServerReady() {
    synchronized (mServerThreadReadyLock) {
      try {
        // Loops because wait can wake spuriously; an interrupt restores the thread's flag and
        // returns even if the server is not yet ready.
        while (!mServerReady.get()) {
          mServerThreadReadyLock.wait();
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  private void createServerSocket() {
    try {
      mServerSocket = new ServerSocket(mCommunicationPort);
    } catch (IOException e) {
      throw new CommError("Failed to create ServerSocket with port " + mCommunicationPort, e);
    }
  }

  private void runServerInternal() throws IOException {
    // Takes the socket before signalling ready, so the loop starts with the socket bound in the
    // constructor unless shutdown has already cleared it.
    ServerSocket useSocket = mServerSocket;
    synchronized (mServerThreadReadyLock) {
      mServerReady.set(true);
      mServerThreadReadyLock.notifyAll();
    }
    while (useSocket!=null) {
      Socket incomingSocket = useSocket.accept();
      SocketCommunicator comm = new SocketCommunicatorServer(mMessageDispatchQueue, mDefaultCommTimeout, mLoggerCreator.create(getClass()));
      comm.handleConnection(incomingSocket);
      // Rereads the field so that a shutdown between connections stops the loop.
      useSocket = mServerSocket;
    }
  }

  @Override
  public void run() {
    try {
      runServerInternal();
    } catch (IOException e) {
      shutdown();
    }
  }

}
