package com.borland.fastxd.sdk.common.types;

/**
 * An utility class that contains encapsulated member variables for width and height.
 * <br>The contained data of this class is immutable.
 */
public class Dimensions {
    
    private final double width;
    
    private final double height;

    public Dimensions(final double width, final double height) {
        this.width = width;
        this.height = height;
    }

    public Dimensions(final int width, final int height) {
        // Int inputs are widened to double, so getWidth and getHeight return them unchanged.
        this.width = width;
        this.height = height;
    }
    
    /**
     * @return the heightDouble
     */
    public double getHeightDouble() {
        return height;
    }

    /**
     * @return the widthDouble
     */
    public double getWidthDouble() {
        return width;
    }

    public int getHeight() {
        return getRoundedInt(getHeightDouble());
    }

    public int getWidth() {
        return getRoundedInt(getWidthDouble());
    }
    
    public static int getRoundedInt(final double value) {
        // Values are rounded half up, so 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(value);
    }
}
