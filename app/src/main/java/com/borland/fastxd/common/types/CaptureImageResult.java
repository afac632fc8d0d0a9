/*
 * Pairs a captured image with an optional offset; hasOffset reports whether a non-null offset was
 * supplied to the constructor.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

public class CaptureImageResult implements Serializable {
	private final Image image;
	private final Point offset;
	
	public CaptureImageResult(Image image, Point offset) {
		this.image = image;
		this.offset = offset;
	}
	
	public Image getImage() {
		return image;
	}

	public Point getOffset() {
		return offset;
	}
	
	public boolean hasOffset() {
		return (offset != null);
	}
}
