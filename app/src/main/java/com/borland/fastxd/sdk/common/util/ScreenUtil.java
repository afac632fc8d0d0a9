package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.common.types.Rect;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ScreenUtil {

    /**
     * This utility class can not be instanciated.
     */
    private ScreenUtil() {
        // NO instances.
    }

    /**
     * Gets the screen rectangle for all the available screens.
     *
     * @return rectangle for all available screens.
     */
    public static Rectangle getScreenRectangle() {
        // The empty start rectangle still adds the point (0,0) to the union, so the result always
        // covers the origin. Screens left of or above it give a negative x or y.
        Rectangle screenRectangle = new Rectangle(0, 0, 0, 0);

        // In a headless environment getScreenDevices throws HeadlessException.
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            screenRectangle = screenRectangle.union(gd.getDefaultConfiguration().getBounds());
        }

        return screenRectangle;
    }

    /**
     * Gets the screen rectangle for all available screens as Rect.
     *
     * @return rectangle containing position and size of the screen
     */
    public static Rect getScreenRectangleAsCommonRect() {
        Rectangle screenRectangle = getScreenRectangle();
        return new Rect(screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
    }
}
