package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * Rectangle kept in doubles. The getters, equals and hashCode round to int, so two rects that
 * differ by less than the rounding step are equal.
 */
public class Rect implements Serializable
{
	private static final long serialVersionUID = 1711402373713492610L;
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public Rect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect(Point location, int width, int height)
	{
		this(location.getX(), location.getY(), width, height);
	}

	public Rect(Point location, Dimensions dims)
	{
		this(location.getX(), location.getY(), dims.getWidthDouble(), dims.getHeightDouble());
	}

	public Rect(Rect rect)
	{
		this(rect.x, rect.y, rect.width, rect.height);
	}

	public Rect()
	{
		this(0, 0, 0, 0);
	}

	public int getX()
	{
		return Dimensions.getRoundedInt(x);
	}

	public int getY()
	{
		return Dimensions.getRoundedInt(y);
	}

	public int getWidth()
	{
		return Dimensions.getRoundedInt(width);
	}

	public int getHeight()
	{
		return Dimensions.getRoundedInt(height);
	}

	public int getLeft()
	{
		return Dimensions.getRoundedInt(x);
	}

	public int getRight()
	{
		// The right edge is rounded from the exact sum, for example x 0.4 and width 0.4 give 1,
		// while getX plus getWidth gives 0.
		return Dimensions.getRoundedInt(x + width);
	}

	public int getTop()
	{
		return Dimensions.getRoundedInt(y);
	}

	public int getBottom()
	{
		return Dimensions.getRoundedInt(y + height);
	}

	public Dimensions getDimensions()
	{
		return (new Dimensions(this.width, this.height));
	}

	public Point getLocation()
	{
		return new Point(getX(), getY());
	}

	public Point getCenter()
	{
		// The center is rounded from the exact double values, for example x 0 and width 5 give 3
		// when rounding is half up.
		return (new Point(Dimensions.getRoundedInt(x + width / 2D), Dimensions.getRoundedInt(y + height / 2D)));
	}

	/**
	 * Gets the relative center to this rectangular.
	 *
	 * @return the relative center to this rectangular.
	 */
	public Point getRelativeCenter()
	{
		// Integer division on the rounded size, for example width 5 gives 2.
		return new Point(this.getWidth() / 2, this.getHeight() / 2);
	}

	public boolean contains(int inputX, int inputY)
	{
		// Edges count as inside, and the compare uses the exact doubles.
		return ((inputX >= x) && (inputX <= x + width) && (inputY >= y) && (inputY <= y + height));
	}

	public boolean contains(Point point)
	{
		return contains(point.getX(), point.getY());
	}

	public boolean contains(Rect rect)
	{
		// Only the two corners are checked, using rounded values.
		return (contains(rect.getX(), rect.getY()) && contains(rect.getRight(), rect.getBottom()));
	}

	@Override
	public String toString()
	{
		return "(" + getX() + "," + getY() + "," + getWidth() + "," + getHeight() + ")";
	}

	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + getX();
		result = PRIME * result + getY();
		result = PRIME * result + getWidth();
		result = PRIME * result + getHeight();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final Rect other = (Rect) obj;
		return ((other.getHeight() == getHeight()) && (other.getX() == getX()) && (other.getY() == getY()) && (other.getWidth() == getWidth()));
	}

	public boolean isEmpty()
	{
		// Zero or negative size after rounding is empty.
		return ((getHeight() <= 0) || (getWidth() <= 0));
	}

	/**
	 * Calculates the intersection of this Rectangle with the other Rectangle. If they do not
	 * intersect (edges are not counted) an empty Rectangle at (0,0) is returned.
	 * @param rect Rectangle to intersect with this Rectangle
	 * @return intersected Rectangle
	 */
	public Rect intersection(Rect rect)
	{
		if (!intersects(rect))
		{
			// Touching edges do not intersect, so rects that only share an edge give an empty rect
			// at (0,0).
			return new Rect(0,0,0,0);
		}
		int iX = Math.max(getLeft(), rect.getLeft());
		int iY = Math.max(getTop(), rect.getTop());
		int iWidth = Math.min(getRight(), rect.getRight()) - iX;
		int iHeight = Math.min(getBottom(), rect.getBottom()) - iY;

		return new Rect(iX, iY, iWidth, iHeight);
	}


	/**
	 * Calculates if this Rectangle intersects with the other Rectangle. In contrast to Rectangle's intersects(Rectangle r)
	 * method edges are not counted!
	 * @param rect Rectangle to intersect with this Rectangle
	 * @return true if the Rectangle has an intersection with this one whereas edges are not counted!
	 */
	public boolean intersects(Rect rect)
	{
		return !isLeftOf(rect) && !isRightOf(rect) && !isBelow(rect) &&
				!isAbove(rect);
	}


	public Rect translate(Point p)
	{
		return translate(p.getX(), p.getY());
	}

	public Rect translate(int inputX, int inputY)
	{
		return new Rect(inputX + this.getX(), inputY + this.getY(), this.getWidth(), this.getHeight());
	}

	public Rect scale(double factor) {
		return new Rect(x * factor, y * factor, width * factor, height * factor);
	}

	public boolean isAbove(Rect rect)
	{
		// Compares the rounded bottom of this rect with the exact y of the other one.
		return this.getBottom() <= rect.y;
	}

	public boolean isBelow(Rect rect)
	{
		return this.y >= rect.getBottom();
	}

	public boolean isRightOf(Rect rect)
	{
		return this.x >= rect.getRight();
	}

	public boolean isLeftOf(Rect rect)
	{
		return this.getRight() <= rect.x;
	}

}
