package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.ScreenshotMode;

import java.io.Serializable;

/**
 * Representation of a screenshot together with its screenshot mode and absolute rect.
 * 
 */
public class CompressedScreenshot implements Serializable {
    
    /**
     * The screenshot mode that was used for the screenshot
     */
    private ScreenshotMode mScreenshotMode;

    /**
     * The absoluteRect of the screenshot within the root surface
     */
    private Rect mAbsoluteRect;

    /**
     * The image that shows the screenshot. 
     */
    private final Image mImage;
    
    
    /**
     * Creates a screenshot for the given image.
     */
    public CompressedScreenshot(final Image image) {
        // The mode and the rect stay null until their setters are called.
        super();
        mImage = image;
    }
    
    /**
     * @param ssm the screenshotMode to set
     */
    public void setScreenshotMode(final ScreenshotMode ssm) {
        mScreenshotMode = ssm;
    }

    /**
     * @return the screenshotMode
     */
    public ScreenshotMode getScreenshotMode() {
        return mScreenshotMode;
    }


    /**
     * @param absoluteRect the absolute rect of the screenshot to set
     */
    public void setAbsoluteRect(final Rect absoluteRect) {
        mAbsoluteRect = absoluteRect;
    }

    /**
     * @return the absolute rect of the screenshot
     */
    public Rect getAbsoluteRect() {
        return mAbsoluteRect;
    }

    /**
     * @return the image of the screenshot
     */
    public Image getImage() {
        return mImage;
    }
}
