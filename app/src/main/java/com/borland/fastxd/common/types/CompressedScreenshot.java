/*
 * Wraps a screenshot image with an optional screenshot mode and absolute rectangle; the image is
 * fixed at construction, while the mode and rectangle stay null until their setters are called.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

public class CompressedScreenshot implements Serializable {
	
	private ScreenshotMode mScreenshotMode;
	private Rect mAbsoluteRect;
	private final Image mImage;
	
	public CompressedScreenshot(Image image) {
		this.mImage = image;
	}
	
	public void setScreenshotMode(ScreenshotMode screenshotMode) {
		mScreenshotMode = screenshotMode;
	}
	
	public ScreenshotMode getScreenshotMode() {
		return mScreenshotMode;
	}
	
	public void setAbsoluteRect(Rect rect) {
		mAbsoluteRect = rect;
	}
	
	public Rect getAbsoluteRect() {
		return mAbsoluteRect;
	}
	
	public Image getImage() {
		return mImage;
	}

}
