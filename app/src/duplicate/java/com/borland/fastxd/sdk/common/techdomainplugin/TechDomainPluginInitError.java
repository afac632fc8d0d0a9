/*
 * Signals an error raised while a tech domain plugin is being initialised, always carrying both a
 * message and a cause.
 */
package com.borland.fastxd.sdk.common.techdomainplugin;

import com.borland.fastxd.sdk.common.exception.TechDomainPluginError;

public class TechDomainPluginInitError extends TechDomainPluginError {

    private static final long serialVersionUID = -2972144444742065624L;

    public TechDomainPluginInitError(final String message, final Throwable cause) {
        super(message, cause);
    }
}
