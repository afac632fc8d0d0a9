/*
 * Stores a width and height as doubles; the int getters round to the nearest integer with ties
 * going up, e.g. 2.5 gives 3 and -2.5 gives -2.
 */
package com.borland.fastxd.common.types;

public class Dimensions {
	
	private final double width;
	private final double height;
	
	public Dimensions(double width, double height) {
		this.width = width;
		this.height = height;
	}
	
	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public double getHeightDouble() {
		return height;
	}
	
	public double getWidthDouble() {
		return width;
	}
	
	public int getHeight() {
		return getRoundedInt(getHeightDouble());
	}
	
	public int getWidth() {
		return getRoundedInt(getWidthDouble());
	}
	
	public static int getRoundedInt(double value) {
		return (int) Math.round(value);
	}
}
