/*
 * Writes a timestamped line through the CustomError service. Install and uninstall take the text
 * from $LOG_MESSAGE$, while logMessage takes it as an argument from code that holds an
 * InstallerProxy. Each path appends the message and then calls log. When the proxy offers no
 * CustomError service, nothing is written.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.time.LocalTime;

public class InstallLogger extends CustomCodeAction {
    @Override
    public String getInstallStatusMessage() {
        return "";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "";
    }

    @Override
    public void install(InstallerProxy proxy) {
        Object service = proxy.getService(CustomError.class);
        if (service != null) {
            CustomError error = (CustomError) service;
            String message = proxy.substitute("$LOG_MESSAGE$");

            error.appendMessage(prependTimestamp(message));
            error.log();
        }
    }

    @Override
    public void uninstall(UninstallerProxy proxy) {
        Object service = proxy.getService(CustomError.class);
        if (service != null) {
            CustomError error = (CustomError) service;
            String message = proxy.substitute("$LOG_MESSAGE$");

            error.appendMessage(prependTimestamp(message));
            error.log();
        }
    }

    public void logMessage(InstallerProxy proxy, String message) {
        Object service = proxy.getService(CustomError.class);
        if (service != null) {
            CustomError error = (CustomError) service;

            error.appendMessage(prependTimestamp(message));
            error.log();
        }
    }

    /**
     * LocalTime carries the time of day but no date, so a line looks like "14:03:27.512: Copying
     * files".
     */
    private String prependTimestamp(String logMessage) {
        return LocalTime.now() + ": " + logMessage;
    }
}
