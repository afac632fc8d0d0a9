package com.borland.fastxd.sdk.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Utility class for URLs.
 */
public class URLUtil {

    private URLUtil() {
        //prevent instantiation.
    }

    public static String completeWebURL(String url) {
        if (url.startsWith("about:") || url.startsWith("chrome:")) {
            return url;
        }

        try {
            new URL(url);
            return url;
        } catch (MalformedURLException e) {
            // A string with "://" whose scheme is unknown cannot be fixed by prefixing, so it
            // fails at once.
            if (url.contains("://")) {
                throw new RuntimeException(e);
            }
            // no protocol given, assume http
            try {
                return new URL("http://" + url).toExternalForm();
            } catch (MalformedURLException e1) {
                // Rethrows the first exception, not e1, so the reported cause is the parse failure
                // of the string as given.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Encodes a query parameter using UTF-8 encoding.
     *
     * @param paramStr the query parameter to encode
     * @return the given query parameter encoded using UTF-8 encoding
     */
    public static String encodeQueryParameter(String paramStr) {
        try {
            String encoded = URLEncoder.encode(paramStr, "UTF-8");
            // URLEncoder encodes spaces as '+' for form data; a query parameter needs "%20", for
            // example "a b" becomes "a%20b". A literal '+' is already encoded as "%2B" before this
            // step, so it is not affected.
            return encoded.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // this should not happen
            return paramStr;
        }
    }
}
