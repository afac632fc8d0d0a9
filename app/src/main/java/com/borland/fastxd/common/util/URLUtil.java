package com.borland.fastxd.common.util;

import java.net.MalformedURLException;
import java.net.URL;

public class URLUtil {

    public static String completeWebURL(final String url) {

        // special browser URLs are returned unchanged
        if (url.startsWith("about:") || url.startsWith("chrome:")) {
            return url;
        }

        try {
            // Strings java.net.URL already accepts are returned exactly as given.
            new URL(url);
            return url;
        }
        catch (MalformedURLException e) {
            // FIXME Even if the URL is prepended with http://, it can
            // be an invalid URL...
            if (url.contains("://")) {
                throw new RuntimeException(e);
            }
            try {
                // FIXME We assume http if the protocol is not given...
                return new URL("http://" + url).toExternalForm();
            }
            catch (MalformedURLException e1) {
                throw new RuntimeException(e);
            }
        }
    }
}
