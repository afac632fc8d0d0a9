/*
 * Supplies the browser type and the connection string that configure an application.
 */
package com.borland.fastxd.sdk.common.appconfig;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.util.ConnectionString;

public interface IApplicationConfiguration {

    public BrowserType getBrowserType();

    public ConnectionString getConnectionString();

}
