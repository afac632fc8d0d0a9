package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.types.Severity;

import java.util.Map;

/**
 * Receives log output for invokes on remote techdomains; each logBeforeInvoke is followed by
 * either logInvokeSucceeded or logInvokeFailed for the same invoke.
 */
public interface IRemoteTrueLogWriter extends ICustomMessageLogger
{
    void onDriverQuit();

    /**
     * Writes to the agent log rather than the TrueLog; details, agentCommand and params are passed
     * separately from message.
     */
    void logMessageToAgentLog(Severity severity, String message, String details, String agentCommand, Map<String, Object> params);

    /**
     * Called before any invoke done on remote techdomain
     * 
     * @param agentContextFolder
     *            - agent context folder relative path
     * @param techDomainTypeName
     *            - used for logging
     * @param actionName
     *            - used for logging
     * @param parameters
     *            - used for logging
     * @param relativeBounds
     *            - bounds of the target
     */
    void logBeforeInvoke(String agentContextFolder, String techDomainTypeName, String actionName, Map<String, Object> parameters,
                         Rect relativeBounds);

    /**
     * Called after any successful invoke done on remote techdomain
     */
    void logInvokeSucceeded();

    /**
     * Called after failed invoke done on remote techdomain
     */
    void logInvokeFailed(Throwable throwable);
}
