package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown to indicate that a communication operation is hanging because the hang timeout has elapsed without
 * any data being received.
 */
public class CommunicationHangingException extends RuntimeException {

    private static final long serialVersionUID = 4550505620672779113L;
    /**
     * Kept so handlers can read the elapsed limit without parsing the message.
     */
    private final long hangTimeoutMs;

    /**
     * Extends RuntimeException directly, not CommError, so catch blocks for CommError do not
     * receive it.
     */
    public CommunicationHangingException(long hangTimeoutMs) {
        super("No reply within the specified hang timeout of " + hangTimeoutMs + " ms");
        this.hangTimeoutMs = hangTimeoutMs;
    }

    public long getHangTimeoutMs() {
        return hangTimeoutMs;
    }
}
