package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown when an incoming message breaks the wire protocol, e.g. an unsupported protocol version
 * or a reply that matches no pending request.
 */
public class ProtocolError extends CommError {

    /**
     * Fixed serial version so serialized forms of this error stay compatible across builds.
     */
    private static final long serialVersionUID = 4470623153935370731L;

    public ProtocolError(String message) {
        super(message);
    }
}
