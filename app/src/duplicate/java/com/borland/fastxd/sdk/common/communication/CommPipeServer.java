package com.borland.fastxd.sdk.common.communication;

import com.borland.util.SystemUtil;

import java.io.ByteArrayOutputStream;

/**
 * Named pipe communication server backed by a native library <br>
 *
 */
public class CommPipeServer implements ICommServer
{

    /**
     * Loads the native library that matches the current process type before any native method can
     * run. If the load fails, this class cannot be initialized.
     */
    static
    {
        System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
    }

    private final MessageDispatchQueue messageDispatchQueue;
    private final int                  communicationTimeout;

    private final ByteArrayOutputStream namedPipeStream   = new ByteArrayOutputStream();

    // holds the native pointers like the pipe handles
    private long                       mHandle            = 0;

    /**
     * Constructor
     *
     * @param messageDispatchQueue the message queue to dispatch the received message to
     */
    public CommPipeServer(MessageDispatchQueue messageDispatchQueue, int communicationTimeout, ILoggerCreator loggerCreator)
    {
        this.messageDispatchQueue = messageDispatchQueue;
        this.communicationTimeout = communicationTimeout;
        this.loggerCreator = loggerCreator;
        // The native side may use the final fields, so they are assigned before the server is
        // created.
        mHandle = createNativePipeServer();
    }

    private native long createNativePipeServer();

    private native void destroyNativePipeServer(long handle);

    /**
     * Start and name the pipe servers, wait for connection and process incoming messages on this thread. blocking call
     */
    @Override
    public native void run();

    /**
     * Wait for the pipe server to be started
     */
    @Override
    public native void waitForServerReady();

    /**
     * This method will be called by CommPipeServer.run
     */
    public void newConnection(long handle)
    {
        // Each connection gets its own communicator, which runs its own incoming message thread.
        final NamedPipeCommunicator namedPipeCommunictator = new NamedPipeCommunicator(messageDispatchQueue, communicationTimeout, handle, loggerCreator.create(getClass()));
        namedPipeCommunictator.startIncomingMessageThread();
    }

    /**
     * Shutdown Pipe Server(s)
     */
    @Override
    public void shutdown()
    {
        // Calling shutdown a second time passes a zero handle to the native destroy.
        destroyNativePipeServer(mHandle);
        mHandle = 0;
    }

	private final ILoggerCreator loggerCreator;
}
