package com.borland.fastxd.sdk.common.basecomm.exception;

/**
 * Thrown when the protocol is set up wrongly, e.g. two serializers registered for the same data
 * type or class.
 */
public class ConfigError extends CommError {

    /**
     * Fixed serial version so serialized instances stay compatible when the class is recompiled.
     */
    private static final long serialVersionUID = -2716316410327805937L;

    public ConfigError(String message) {
        super(message);
    }
}
