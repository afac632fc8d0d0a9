/*
 * Bundles a server URI, user name, password, token and remote-location flag into one serializable
 * value that implements ISilkCentralInfo. Each getter returns its field as stored. Only the
 * remote-location flag can change after construction.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.ISilkCentralInfo;

import java.io.Serializable;
import java.net.URI;

/**
 * Location of a test-management server and the credentials to log on to it: user and password, or
 * a token.
 */
public class SilkCentralInfo implements ISilkCentralInfo, Serializable
{
    private static final long serialVersionUID = 1L;

    private final URI mUri;
    private final String mUserName;
    private final String mPassword;
    private final String mToken;
    /**
     * Unlike the other fields this one is not final, because setIsRemoteLocation overwrites it
     * after construction.
     */
    private boolean mIsRemoteLocation;

    /**
     * Stores each argument as given, without checks, so a null for any reference is kept and later
     * returned by its getter.
     */
    public SilkCentralInfo(final URI uri, final String userName, final String password, final String token,
            final boolean isRemoteLocation)
    {
        mUri = uri;
        mUserName = userName;
        mPassword = password;
        mToken = token;
        mIsRemoteLocation = isRemoteLocation;
    }

    @Override
    public URI getUri()
    {
        return mUri;
    }

    @Override
    public String getUserName()
    {
        return mUserName;
    }

    @Override
    public String getPassword()
    {
        return mPassword;
    }

    @Override
    public String getToken()
    {
        return mToken;
    }

    @Override
    public boolean isRemoteLocation()
    {
        return mIsRemoteLocation;
    }

    @Override
    public void setIsRemoteLocation(final boolean isRemoteLocation)
    {
        mIsRemoteLocation = isRemoteLocation;
    }
}
