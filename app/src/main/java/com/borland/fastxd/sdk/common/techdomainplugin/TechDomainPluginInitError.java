/*
 * Subclass of TechDomainPluginError whose only constructor passes its message and cause unchanged
 * to the parent.
 */
package com.borland.fastxd.sdk.common.techdomainplugin;

import com.borland.fastxd.common.exception.TechDomainPluginError;

public class TechDomainPluginInitError extends TechDomainPluginError {
    private static final long serialVersionUID = -2972144444742065624L;

    public TechDomainPluginInitError(String message, Throwable cause) {
        super(message, cause);
    }
}
