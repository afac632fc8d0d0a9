package com.borland.fastxd.common.types;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * A remote info service that needs a log on: its raw form adds user name and password to
 * [name, uri, enabled]; the password is the item to encrypt when stored.
 */
public class RemoteInfoServiceWithCredentials extends RemoteInfoService
{
    private static final String PASSWORD = "password";

    private final String userName;
    private final String password;

    public RemoteInfoServiceWithCredentials(String name, URI uri, boolean isEnabled, String userName, String password)
    {
        super(name, uri, isEnabled);
        this.userName = userName;
        this.password = password;
    }

    /**
     * Reads [name, uri string, enabled, user name, password]; gives null for a shorter list or an
     * invalid URI.
     */
    static RemoteInfoService create(List<Object> rawRemoteInfoService)
    {
        if (rawRemoteInfoService.size() < 5)
            return null;

        try
        {
            return new RemoteInfoServiceWithCredentials((String) rawRemoteInfoService.get(0),
                new URI((String) rawRemoteInfoService.get(1)), (Boolean) rawRemoteInfoService.get(2),
                (String) rawRemoteInfoService.get(3), (String) rawRemoteInfoService.get(4));
        }
        catch (URISyntaxException e)
        {
            return null;
        }
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    @Override
    public List<Object> getAsList()
    {
        List<Object> rawRemoteInfoService = super.getAsList();
        rawRemoteInfoService.add(getUserName());
        rawRemoteInfoService.add(getPassword());
        return rawRemoteInfoService;
    }

    @Override
    public Map<String, Object> getAsMap()
    {
        Map<String, Object> rawRemoteInfoService = super.getAsMap();
        rawRemoteInfoService.put("user", getUserName());
        rawRemoteInfoService.put(PASSWORD, getPassword());
        return rawRemoteInfoService;
    }

    @Override
    public boolean shouldEncrypt(String item)
    {
        return PASSWORD.equals(item);
    }
}
