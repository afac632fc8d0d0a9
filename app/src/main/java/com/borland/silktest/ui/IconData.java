package com.borland.silktest.ui;

import java.awt.image.BufferedImage;

/**
 * Client-side data of an icon: the decoded image.
 */
public class IconData {
	/**
	 * Never null when built by IconUtil.getIconData, which checks the decoded image first.
	 */
	private final BufferedImage mImage;

	public IconData(BufferedImage image) {
		mImage = image;
	}
}
