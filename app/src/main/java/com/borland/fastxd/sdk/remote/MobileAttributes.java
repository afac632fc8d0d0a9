/*
 * String constants for mobile element attribute keys, such as resource id, content description,
 * package, class name, focusable, text, label and path.
 */
package com.borland.fastxd.sdk.remote;

public class MobileAttributes
{
    public static final String RESOURCE_ID = "resource-id";

    public static final String CONTENT_DESCRIPTION = "content-desc";

    public static final String PACKAGE = "package";

    public static final String CLASS_NAME = "className";

    public static final String FOCUSABLE = "focusable";

    public static final String NAME = "name";

    public static final String TEXT = "text";

    public static final String LABEL = "label";

    public static final String PATH = "path";
}
