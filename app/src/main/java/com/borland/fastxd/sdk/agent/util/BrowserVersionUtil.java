/*
 * Gets a browser's major version through the agent: it finds the BrowserWindow below the given
 * application handle, then invokes GetBrowserMajorVersion on that window with no arguments.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.common.types.FindOptions;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.service.IAgent;
import com.borland.fastxd.sdk.agent.service.InvokeObject;

import java.util.Collections;

public class BrowserVersionUtil {

    private BrowserVersionUtil() {
        //Not used
    }

    public static int getBrowserMajorVersion(ObjectHandle browserApplication, IAgent agent) {

        ObjectHandle browserWindow =
                agent.find(new InvokeObject(browserApplication), "//BrowserWindow", FindOptions.DEFAULT);

        // The result is cast to Integer and unboxed, so a null return raises NullPointerException.
        return (Integer) agent.invokeMethod(new InvokeObject(browserWindow), "BrowserWindow", "GetBrowserMajorVersion",
                Collections.emptyMap());
    }
}
