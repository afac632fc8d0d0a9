/*
 * Runs a Communicator over a TCP socket, either by connecting out to a host and port or by taking
 * over an already accepted socket. Both paths set mSocket first and then start the incoming
 * message thread. initializeStreams wraps the socket's streams for the base class, with output
 * buffered. shutdown closes and drops the socket, and toString reports the peer and the sent
 * count.
 */
package com.borland.fastxd.sdk.common.basecomm;

import com.borland.fastxd.sdk.common.basecomm.exception.CommError;
import com.borland.fastxd.sdk.common.basecomm.exception.UsageError;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketCommunicator extends Communicator
{
	protected Socket mSocket;

	public SocketCommunicator(BasicMessageDispatchQueue msgDispatchQueue,int defaultCommTimeout,ILogger logger)
	{
		super(msgDispatchQueue, defaultCommTimeout, logger);
	}

	public void connect(String hostname, int port)
	{
		if(hostname == null)
			throw new NullPointerException("Host parameter must not be null");

		// One socket per communicator; shutdown sets mSocket to null after a successful close.
		if(mSocket != null)
			throw new UsageError("Communicator is already connected");

		try
		{
			// If this throws, mSocket and the host fields stay unchanged and the IOException is
			// wrapped in CommError.
			mSocket         = new Socket(hostname, port);
			mConnectedHost = hostname;
			mConnectedPort = port;
			startIncomingMessageThread();
		}
		catch(IOException e)
		{
			throw new CommError("Couldn't connect to " + hostname + ":" + port, e);
		}
	}

	@Override
	public synchronized boolean isConnected()
	{
		return mSocket != null && mSocket.isConnected();
	}

	@Override
	public synchronized void shutdown()
	{
		mShutdown = true;

		if(mSocket != null)
		{
			try
			{
				mSocket.close();
				mSocket = null;
			}
			catch(IOException e)
			{
				mLogger.warn("Couldn't shutdown connection", e);
			}
		}
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		// Only connect sets mConnectedHost; for a socket given to handleConnection, the peer is
		// read from the socket, with loopback shown as localhost.
		String  remoteHost = mConnectedHost;
		int     remotePort = mConnectedPort;

		if(remoteHost == null)
		{
			Socket     socket        = mSocket;
			InetAddress remoteAddress = socket == null ? null : socket.getInetAddress();
			if(remoteAddress != null)
			{
				remoteHost = remoteAddress.isLoopbackAddress() ? "localhost" : remoteAddress.getCanonicalHostName();
				remotePort = socket.getPort();
			}
		}

		if(remoteHost == null)
			sb.append("not connected");
		else
			sb.append(remoteHost).append(":").append(remotePort);

		sb.append(" (").append(mShutdown ? "closed" : "connected");
		// The next sequence number minus one is shown as the sent count, e.g. 5 gives 4.
		sb.append("). Sent packages: ").append(mNextSequenceNr - 1);

		return sb.toString();
	}

	public int getRemotePort()
	{
		// Returns -1 when there is no socket, e.g. before connecting or after shutdown.
		if(mSocket != null)
		{
			mSocket.getRemoteSocketAddress();
			return mSocket.getPort();
		}
		else
			return -1;
	}

	@Override
	protected void initializeStreams()
	{
		try
		{
			mInputStream  = new DataInputStream(  mSocket.getInputStream());
			// Buffered, so written data reaches the socket only when the stream is flushed.
			mOutputStream = new DataOutputStream(new BufferedOutputStream(mSocket.getOutputStream()));
		}
		catch(IOException e)
		{
			throw new CommError("Couldn't get streams from socket");
		}
	}

	public void handleConnection(Socket socket)
	{
		if(socket == null)
			throw new NullPointerException("Socket must not be null");

		mSocket = socket;
		startIncomingMessageThread();
	}
}
