package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.ISilkCentralInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converter between raw SC info and proper classes
 */
public class SilkCentralInfoConverter
{
    /**
     * Convert given SC info to raw list format
     * List: [uri.to.string(), user, password, token, isRemoteLocation]
     *
     * @param silkCentralInfo origin
     * @return raw list
     */
    public List<Object> toRawList(ISilkCentralInfo silkCentralInfo)
    {
        if (silkCentralInfo == null)
            return new ArrayList<>();

        List<Object> result = new ArrayList<>();
        // The order must match what fromRawList reads. A null URI throws here.
        result.add(silkCentralInfo.getUri().toString());
        result.add(silkCentralInfo.getUserName());
        result.add(silkCentralInfo.getPassword());
        result.add(silkCentralInfo.getToken());
        result.add(silkCentralInfo.isRemoteLocation());
        return result;
    }

    /**
     * Converts given raw list to proper sc info
     *
     * @param rawList to convert
     * @return SilkCentralInfo or null, in case the given list is empty or the uri is invalid
     */
    public SilkCentralInfo fromRawList(List<Object> rawList)
    {
        // A list with one to four elements throws IndexOutOfBoundsException, since no size is
        // checked beyond empty.
        if (rawList == null || rawList.isEmpty())
            return null;

        String url = (String) rawList.get(0);
        String userName = (String) rawList.get(1);
        String password = (String) rawList.get(2);
        String token = (String) rawList.get(3);
        // A null or non-Boolean fifth element throws on unboxing.
        boolean isRemoteLocation = (boolean) rawList.get(4);

        try
        {
            return new SilkCentralInfo(new URI(url), userName, password, token, isRemoteLocation);
        }
        catch (URISyntaxException e)
        {
            // An invalid URI gives null, the same as an empty list.
            return null;
        }
    }
}
