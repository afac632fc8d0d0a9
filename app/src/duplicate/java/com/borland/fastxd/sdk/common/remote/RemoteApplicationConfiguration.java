/*
 * Immutable, serializable value describing an application to drive remotely: a connection string,
 * an optional browser type and a dynamic flag. Instances come only from the static factories,
 * which decide which parts are set. markAsDynamic yields a flagged copy instead of changing the
 * instance. Equality and hashing use the browser type and connection string but not the dynamic
 * flag, so a configuration and its dynamic copy compare equal and hash alike.
 */
package com.borland.fastxd.sdk.common.remote;

import com.borland.fastxd.sdk.common.appconfig.IApplicationConfiguration;
import com.borland.fastxd.sdk.common.types.BrowserType;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemoteApplicationConfiguration implements IApplicationConfiguration, Serializable{

  private static final long serialVersionUID = 1L;
  private final ConnectionString mConnectionString;
  private final BrowserType mBrowserType;
  private final boolean mIsDynamic;
  
  private RemoteApplicationConfiguration( ConnectionString connectionString, 
                                          BrowserType browserType ){
    // Configurations built through the factories start out not dynamic.
    this(connectionString, browserType, false);
  }
  
  private RemoteApplicationConfiguration( ConnectionString connectionString, 
                                          BrowserType browserType,
                                          boolean isDynamic ){
    mConnectionString = connectionString;
    mBrowserType      = browserType;
    mIsDynamic        = isDynamic;
  }

  public static RemoteApplicationConfiguration createWebDriverRemoteApplicationConfiguration( BrowserType browserType ){
    // The web-driver variant carries ConnectionString.EMPTY rather than null, so toString and
    // getOperatingSystem can call methods on it.
    return new RemoteApplicationConfiguration( ConnectionString.EMPTY, browserType );
  }

  public static RemoteApplicationConfiguration createRemoteApplicationConfiguration( ConnectionString connectionString, 
                                                                                    BrowserType browserType ){
    return new RemoteApplicationConfiguration( connectionString, browserType );
  }

  public static RemoteApplicationConfiguration createMobileNativeApplicationConfiguration( ConnectionString connectionString ){
    // Native mobile applications have no browser, so the browser type is null and toString leaves
    // the browser part out.
    return new RemoteApplicationConfiguration( connectionString, null );
  }

  /**
   * Returns a new instance with the same connection string and browser type; the receiver cannot
   * change because its fields are final.
   */
  public RemoteApplicationConfiguration markAsDynamic(){
    return new RemoteApplicationConfiguration(mConnectionString, mBrowserType, true);
  }

  @Override
  public ConnectionString getConnectionString(){
    return mConnectionString;
  }
  @Override
  public BrowserType getBrowserType(){
    return mBrowserType;
  }

  public boolean isDynamic(){
    return mIsDynamic;
  }

  @Override
  public int hashCode(){
    final int prime = 31;
    int result = 1;
    result = prime * result + ( ( mBrowserType == null ) ? 0 : mBrowserType.hashCode() );
    result = prime * result + ( ( mConnectionString == null ) ? 0 : mConnectionString.hashCode() );
    return result;
  }
  @Override
  public boolean equals( Object obj ){
    if( this == obj )
      return true;
    if( obj == null )
      return false;
    if( getClass() != obj.getClass() )
      return false;
    RemoteApplicationConfiguration other = (RemoteApplicationConfiguration) obj;
    // Browser types are compared by identity rather than with equals.
    if( mBrowserType != other.mBrowserType )
      return false;
    if( mConnectionString == null ){
      if( other.mConnectionString != null )
        return false;
    } else if( !mConnectionString.equals( other.mConnectionString ) )
      return false;
    return true;
  }

  @Override
  public String toString(){
    List<String> parts = new ArrayList<String>();
    if( getBrowserType() != null )
      parts.add( "browser type="+getBrowserType() );
    // For example, browser type X with an empty connection string gives "<browser type=X>", and a
    // configuration with neither part set gives "<>".
    if( !getConnectionString().isEmpty() )
     parts.add( "device name="+getConnectionString() );
    return "<"+StringUtils.join( parts, ", " )+">";
  }
  
  public OperatingSystem getOperatingSystem() {
    return getConnectionString().getOperatingSystem();
  }
  
}
