package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.basecomm.Communicator;
import com.borland.util.SystemUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NamedPipeCommunicator extends Communicator {

    private long mHandle;

    static {
        // The native library name depends on the process type, so the matching build must be on
        // the library path; loading fails when the class is first initialized otherwise.
        System.loadLibrary("nativeJavaDll_" + SystemUtil.getProcessTypeString());
    }

    /**
     * @param msgDispatchQueue the queue dispatching incoming messages
     * @param defaultCommTimeout the default time out for communications
     * @param handle the pipe IO ReadHandle
     */
    public NamedPipeCommunicator(
            MessageDispatchQueue msgDispatchQueue,
            int defaultCommTimeout,
            long handle) {
        super(msgDispatchQueue, defaultCommTimeout, new Slf4JLogger(NamedPipeCommunicator.class));
        mHandle = handle;
    }

    /**
     * Determine if this is connected to a partner.
     *
     * @return <b>true</b> if connected
     */
    @Override
    public native boolean isConnected();

    /**
     * Disconnect from the partner
     */
    @Override
    public native void shutdown();

    @Override
    protected void initializeStreams() {
        // Input and output share the same handle value, so both streams work on the one pipe
        // passed to the constructor.
        mInputStream = new DataInputStream(new NamedPipeInputStream(mHandle));
        mOutputStream = new DataOutputStream(new NamedPipeOutputStream(mHandle));
    }

    @Override
    protected boolean isWarning(Throwable ex) {
        // Only replay exceptions typed as replay warnings count as warnings; every other
        // throwable, including other replay exceptions, does not.
        return ex instanceof ReplayException
            && ((ReplayException) ex).getExceptionType().equals(ExceptionType.Exception_Replay_Warning);
    }

}
