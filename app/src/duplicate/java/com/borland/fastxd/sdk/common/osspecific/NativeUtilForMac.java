/*
 * Static window queries for Mac that do no native work: each method ignores its arguments and
 * returns a fixed result, namely an empty window list, a zero handle, true for visibility, or a
 * newly constructed default Rect.
 */
package com.borland.fastxd.sdk.common.osspecific;

import com.borland.fastxd.common.types.Rect;

import java.util.Collections;
import java.util.List;

public class NativeUtilForMac
{
    private NativeUtilForMac()
    {
        // nothing to do yet
    }

    public static List<Long> getMoveableTopLevelWindows(int processId, String windowClassPattern, boolean onlyVisible)
    {
        return Collections.emptyList();
    }

    public static long findTopLevelWindow(String windowClassPattern, String windowCaptionPattern)
    {
        return 0;
    }

    /**
     * Every handle counts as visible, including the zero handle that the find methods return.
     */
    public static boolean isWindowVisible(final long windowHandle)
    {
        return true;
    }

    public static long findWindow(final long window, final String windowClassPattern,
            final String windowCaptionPattern)
    {
        return 0;
    }

    public static Rect getWindowRectangle(final long windowHandle)
    {
        return new Rect();
    }

    public static Rect getClientRectangle(final long windowHandle)
    {
        return new Rect();
    }
}
