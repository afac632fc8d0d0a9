package com.borland.fastxd.common.util;

import com.borland.fastxd.common.types.Rect;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ScreenUtil {

    /**
     * Prevent instantiation
     */
    private ScreenUtil() {
    }

    /**
     * This method returns a screen rectangle including all local screen devices.
     * 
     * @return screen rectangle
     */
    public static Rectangle getScreenRectangle() {
        // Starting from an empty rectangle at the origin, the union always includes (0,0), even
        // when no screen covers it.
        Rectangle screenRectangle = new Rectangle(0, 0, 0, 0);
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            // The result covers all monitors, e.g. two 1920x1080 screens side by side give
            // 3840x1080.
            screenRectangle = screenRectangle.union(gd.getDefaultConfiguration().getBounds());
        }
        return screenRectangle;
    }

    /**
     * This method returns a screen rectangle including all local screen devices.
     * 
     * @return screen rectangle
     */
    public static Rect getScreenRectangleAsCommonRect() {
        Rectangle screenRectangle = getScreenRectangle();
        // Same bounds as getScreenRectangle, converted to the common Rect type.
        return new Rect(screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
    }
}
