/*
 * Stores a named service URI with an enabled flag and converts it to and from a raw three-item
 * list of name, URI string and flag. create reads that list, getAsList and getAsMap write it, and
 * getURI returns a cleaned copy of the stored URI rather than the stored value. equals and
 * hashCode use only the name and the stored URI, so the flag does not affect equality.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RemoteInfoService implements Serializable
{
    private static final String LOGIN_URL_END = "/login";
    private static final String SILK_URL_PART = "/silk/";
    private static final String SILK_URL_END = "/silk";

    private String name;
    private URI uri;
    private boolean enabled;

    public RemoteInfoService()
    {
        this("", null, true);
    }

    public RemoteInfoService(String name, URI uri)
    {
        this(name, uri, true);
    }

    public RemoteInfoService(String name, URI uri, boolean isEnabled)
    {
        this.name = name;
        this.uri = uri;
        this.enabled = isEnabled;
    }

    /**
     * Items past the third are ignored. A bad URI string gives null, but a wrong item type throws
     * ClassCastException and a null flag throws NullPointerException on unboxing.
     */
    static RemoteInfoService create(List<Object> rawRemoteInfoService)
    {
        if(rawRemoteInfoService.size() < 3)
            return null;

        try
        {
            String name = (String) rawRemoteInfoService.get(0);
            URI uri = new URI((String) rawRemoteInfoService.get(1));
            boolean enabled = ((Boolean) rawRemoteInfoService.get(2));


            // Create without credentials information
            return new RemoteInfoService(name, uri, enabled);

        }
        catch (URISyntaxException e)
        {
            return null;
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public URI getURI()
    {
        return cleanupURI();
    }

    private URI cleanupURI() {
        // cleanup, strip trailing login and silk parts
        String uriString = uri.toString();
        uriString = StringUtils.removeEnd(uriString, LOGIN_URL_END);
        uriString = StringUtils.removeEnd(uriString, SILK_URL_END);
        uriString = StringUtils.removeEnd(uriString, SILK_URL_PART);
        try {
            return new URI(uriString);
        } catch (URISyntaxException e) {
            return uri;
        }
    }

    public void setURI(URI newUri)
    {
        uri = newUri;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setIsEnabled(boolean isEnabled)
    {
        this.enabled = isEnabled;
    }

    /**
     * Item order matches what create reads, so passing this list back to create gives an entry
     * with the same name and flag and the cleaned URI.
     */
    public List<Object> getAsList()
    {
        List<Object> rawRemoteInfoService = new ArrayList<Object>();
        rawRemoteInfoService.add(getName());
        rawRemoteInfoService.add(getURI().toString());
        rawRemoteInfoService.add(isEnabled());

        return rawRemoteInfoService;
    }

    public Map<String, Object> getAsMap()
    {
        Map<String, Object> rawRemoteInfoService = new LinkedHashMap<String, Object>();
        rawRemoteInfoService.put("name", this.getName());
        rawRemoteInfoService.put("uri", this.getURI().toString());
        // Unlike the list form, the flag is written as the string 1 or 0.
        rawRemoteInfoService.put("enabled", this.isEnabled() ? "1" : "0");

        return rawRemoteInfoService;
    }

    public boolean shouldEncrypt(String item)
    {
        return false; // No encryption, no password included
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((uri == null) ? 0 : uri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        RemoteInfoService other = (RemoteInfoService) obj;
        if (name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        }
        else if (!name.equals(other.name))
        {
            return false;
        }
        if (uri == null)
        {
            if (other.uri != null)
            {
                return false;
            }
        }
        else if (!uri.equals(other.uri))
        {
            return false;
        }
        return true;
    }
}
