/*
 * Contract for reading a registry string and a file's version.
 */
package com.borland.fastxd.sdk.common.osspecific;

public interface INativeBrowserHelper
{
    String getRegistryString(String hkey, String keyName);

    String getFileVersion(String fileName);
}
