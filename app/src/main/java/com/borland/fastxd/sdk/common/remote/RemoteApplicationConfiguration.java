/*
 * Serializable application configuration that pairs a connection string with an optional browser
 * type and a dynamic flag, all held in final fields. Instances come only from the static
 * factories. Web-driver configurations use the empty connection string, mobile native ones have no
 * browser type, and markAsDynamic returns a copy with the flag set. Equality and hash code use
 * browser type and connection string but ignore the dynamic flag, so a dynamic copy equals its
 * original.
 */
package com.borland.fastxd.sdk.common.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.appconfig.IApplicationConfiguration;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The default implementation for remote application configurations.
 *
 */
public class RemoteApplicationConfiguration implements IApplicationConfiguration, Serializable {

  private static final long serialVersionUID = 1L;

  private final ConnectionString mConnectionString;
  private final BrowserType mBrowserType;
  private final boolean mIsDynamic;

  private RemoteApplicationConfiguration(final ConnectionString connectionString, final BrowserType browserType) {
    this(connectionString, browserType, false);
  }

  /**
   * Only this constructor sets the dynamic flag; the two-argument one passes false, so every
   * factory result starts non-dynamic.
   */
  private RemoteApplicationConfiguration(final ConnectionString connectionString, final BrowserType browserType, final boolean isDynamic) {
    mConnectionString = connectionString;
    mBrowserType = browserType;
    mIsDynamic = isDynamic;
  }

  public static RemoteApplicationConfiguration createWebDriverRemoteApplicationConfiguration(final BrowserType browserType) {
    return new RemoteApplicationConfiguration(ConnectionString.EMPTY, browserType);
  }

  public static RemoteApplicationConfiguration createRemoteApplicationConfiguration(final ConnectionString connectionString, final BrowserType browserType) {
    return new RemoteApplicationConfiguration(connectionString, browserType);
  }

  public static RemoteApplicationConfiguration createMobileNativeApplicationConfiguration(final ConnectionString connectionString) {
    // A null browser type marks a native mobile app; toString then leaves out the browser part,
    // and hashCode counts it as 0.
    return new RemoteApplicationConfiguration(connectionString, null);
  }

  public RemoteApplicationConfiguration markAsDynamic() {
    return new RemoteApplicationConfiguration(mConnectionString, mBrowserType, true);
  }

  @Override
  public ConnectionString getConnectionString() {
    return mConnectionString;
  }

  @Override
  public BrowserType getBrowserType() {
    return mBrowserType;
  }

  public boolean isDynamic() {
    return mIsDynamic;
  }

  @Override
  public int hashCode() {
    // hashCode must use the same fields as equals; adding mIsDynamic to only one of them would
    // make equal objects hash differently and break hash-based lookups.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mBrowserType == null) ? 0 : mBrowserType.hashCode());
    result = prime * result + ((mConnectionString == null) ? 0 : mConnectionString.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    final RemoteApplicationConfiguration other = (RemoteApplicationConfiguration) obj;
    // Browser types are compared by identity, not with equals.
    if (mBrowserType != other.mBrowserType) return false;
    if (mConnectionString == null) {
      if (other.mConnectionString != null) return false;
    } else if (!mConnectionString.equals(other.mConnectionString)) return false;
    return true;
  }
  
  @Override
  public String toString() {
    // Each part is added only when present, so the text lists the browser type, the connection
    // string (labelled device name), both, or neither.
    List<String> parts = new ArrayList<String>();
    if (getBrowserType() != null)
      parts.add("browser type=" + getBrowserType());
    if (!getConnectionString().isEmpty())
      parts.add("device name=" + getConnectionString());
    return "<" + StringUtils.join(parts, ", ") + ">";
  }

  public OperatingSystem getOperatingSystem() {
    // Derived from the connection string on each call rather than stored.
    return getConnectionString().getOperatingSystem();
  }
}
