package com.borland.fastxd.sdk.common.remote;

import com.borland.fastxd.sdk.common.crypto.Crypto;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Helper class to get the connection information.
 *
 */
public class WebDriverServerUrlHelper {

  public static final String ENCODED_URL_PREFIX = "silk-%5B";
  public static final String ENCODED_URL_POSTFIX = "%5D";

  /**
   * Decrypts the encrypted part of the given web driver server url.
   * @param encodedWebDriverServerUrl The encoded web driver server url.
   * @return The decrypted web driver server url.
   */
  public static URL getDecryptedWebDriverServerUrl(final URL encodedWebDriverServerUrl) {
    final String rawUrl = encodedWebDriverServerUrl.toString();
    final String decryptedUrl = getDecryptedValue(rawUrl);

    try {
      return new URL(decryptedUrl);
    } catch (MalformedURLException e) {
      throw new RuntimeException("Unable to decrypt web driver server url", e);
    }
  }

  /**
   * Replaces the first silk-%5B...%5D section with its decrypted text; a value without that marker
   * is returned unchanged.
   */
  public static String getDecryptedValue(String value) {
    int startPos = value.indexOf(ENCODED_URL_PREFIX);

    // Searching from startPos + 1 keeps the closing marker after the opening one; when the prefix
    // is missing the search starts at 0 and the startPos check rejects it.
    final int endPost = value.indexOf(ENCODED_URL_POSTFIX, startPos + 1);
    if (startPos >= 0 && endPost > startPos) {
      startPos = startPos + ENCODED_URL_PREFIX.length();
      final String encodedPart = value.substring(startPos, endPost);

      // The marked section is the URL-encoded text that Crypto encrypted, wrapper included.
      final String decodedPart = Crypto.decrypt(decodeUrl(ENCODED_URL_PREFIX + encodedPart + ENCODED_URL_POSTFIX));

      // A null result means decryption failed, and the whole value is reported instead of passing
      // on the encrypted text.
      if (decodedPart == null) {
        throw new RuntimeException(String.format("Unable to decrypt the given value: %s", value));
      }

      // Replaces every occurrence of the same marked section, not only the first.
      value = value.replace(ENCODED_URL_PREFIX + encodedPart + ENCODED_URL_POSTFIX, decodedPart);
    }
    return value;
  }

  private static String decodeUrl(final String encodedPart) {
    try {
      // UTF-8 is always supported by the JVM, so the catch is not expected to run.
      return URLDecoder.decode(encodedPart, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Unable to decode url", e);
    }
  }
}
