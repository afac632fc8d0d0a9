/*
 * Reads one registry value during install and hands it back through installer variables. The key
 * path comes from $REG_KEY_PATH$ and the value name from $REG_VALUE_NAME$, and the result is
 * written to $REG_RETURN_VALUE$ as a string. A null result and any exception both leave
 * $REG_RETURN_VALUE$ empty, so only the log tells a missing value from a failed read. Uninstall
 * does nothing.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import org.apache.log4j.Logger;

public class GetRegistryEntry extends CustomCodeAction
{
    private static Logger logger = Logger.getLogger(GetRegistryEntry.class.getName());

    public String getInstallStatusMessage()
    {
        return "";
    }

    public String getUninstallStatusMessage()
    {
        return "";
    }

    public void install(InstallerProxy proxy)
    {
        logger.info("execute GetRegistryEntry.class");
        String keyPath = proxy.substitute("$REG_KEY_PATH$");
        String valueName = proxy.substitute("$REG_VALUE_NAME$");

        // The sentinel NOT_SET is turned into an empty value name before the lookup, so an empty
        // string is what reaches getRegistryKeyValue.
        if ("NOT_SET".equals(valueName))
        {
            valueName = "";
        }

        SimpleRegistryManager rm = (SimpleRegistryManager) proxy.getService(SimpleRegistryManager.class);

        try
        {
            logger.info("trying to get: " +  keyPath + " " + valueName);
            Object value = rm.getRegistryKeyValue(keyPath, valueName);
            if ( value != null)
            {
                proxy.setVariable("$REG_RETURN_VALUE$", value.toString());
                logger.info("return value: " + value.toString());
            }
            else
            {
                proxy.setVariable("$REG_RETURN_VALUE$", "");
                logger.info("return value was null");
            }
        }
        catch (Exception e)
        {
            logger.error("getting " +  keyPath + " " + valueName + " failed. " + e.getMessage());
            proxy.setVariable("$REG_RETURN_VALUE$", "");
        }
    }

    public void uninstall(UninstallerProxy up)
    {
    }
}
