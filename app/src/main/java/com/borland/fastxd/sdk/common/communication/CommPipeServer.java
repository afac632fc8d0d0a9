/*
 * Pipe-based communication server whose work is done in native code: loading the class loads a
 * native library, construction creates a native pipe server kept as a handle, and run and
 * waitForServerReady are native. newConnection wraps a given connection handle in a
 * NamedPipeCommunicator sharing the dispatch queue and timeout and starts its incoming message
 * thread; shutdown destroys the native server.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.util.SystemUtil;

import java.io.ByteArrayOutputStream;

public class CommPipeServer implements ICommServer {

    private MessageDispatchQueue messageDispatchQueue;
    private int communicationTimeout;

    private ByteArrayOutputStream namedPipeStream = new ByteArrayOutputStream();

    private long mHandle = 0;

    static {
        // The library name joins a fixed prefix with the process type string, so each process type
        // loads its own library.
        System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
    }

    public CommPipeServer(MessageDispatchQueue messageDispatchQueue, int communicationTimeout) {
        super();
        this.messageDispatchQueue = messageDispatchQueue;
        this.communicationTimeout = communicationTimeout;
        mHandle = createNativePipeServer();
    }

    private native long createNativePipeServer();
    private native void destroyNativePipeServer(long handle);
    @Override
    public native void run();

    /**
     * {@inheritDoc}
     */
    @Override
    public native void waitForServerReady();

    public void newConnection(long handle) {
        NamedPipeCommunicator namedPipeCommunictator = new NamedPipeCommunicator(messageDispatchQueue, communicationTimeout, handle);
        namedPipeCommunictator.startIncomingMessageThread();
    }


    @Override
    public void shutdown() {
        destroyNativePipeServer(mHandle);
        // The handle is zeroed once the native server is destroyed.
        mHandle = 0;
    }
}
