/*
 * Static helpers that compare mouse events by button and by position. Two positions count as the
 * same when they lie within a click radius on both axes. The radius comes from setClickRadius if
 * one was set. Otherwise it comes from the system's horizontal and vertical drag thresholds, read
 * through NativeUtil on every comparison. The radius is kept in a static field shared by all
 * callers.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.sdk.agent.processing.IParameterizedComponent;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValueUtil;
import com.borland.fastxd.sdk.common.osspecific.NativeUtil;
import com.borland.fastxd.sdk.common.util.TypedParameters;

import java.util.List;

public class MouseEventUtils {

	private static final String POSITION_PARAMETER = "pos";
	private static final int SM_CXDRAG = 68; // horizontal drag threshold
	private static final int SM_CYDRAG = 69; // vertical drag threshold

	/**
	 * Null until setClickRadius is called; setting it back to null brings back the system drag
	 * thresholds.
	 */
	private static Point predefinedClickRadius;

	private MouseEventUtils() {
	}

	public static void setClickRadius(Point clickRadius) {
		predefinedClickRadius = clickRadius;
	}

	public static boolean sameMousePosition(IParameterizedComponent source, IParameterizedComponent target) {
		Point sourcePos = getMousePosition(source);
		Point targetPos = getMousePosition(target);
		return sameMousePosition(sourcePos, targetPos);
	}

	public static boolean sameMousePosition(IParameterizedComponent source, List<NamedValue> targetEventParameters) {
		Point sourcePos = getMousePosition(source);
		// The target position is read from the raw parameter list under TypedParameters.POS
		// instead of from a component.
		Point targetPos = NamedValueUtil.get(targetEventParameters, TypedParameters.POS);
		return sameMousePosition(sourcePos, targetPos);
	}

	/**
	 * Two missing positions count as equal, and a single missing one as different. Otherwise, with
	 * radius (4,4), positions (10,10) and (14,7) match because 4<=4 and 3<=4, while (15,10) does
	 * not. Math.abs makes negative radius components act as positive ones.
	 */
	private static boolean sameMousePosition(Point sourcePos, Point targetPos) {
		if (sourcePos == null) {
			return targetPos == null;
		} else {
			if (targetPos == null) {
				return false;
			} else {
				Point clickRadius = getClickRadius();
				return Math.abs(sourcePos.getX() - targetPos.getX()) <= Math.abs(clickRadius.getX()) && Math.abs(sourcePos.getY() - targetPos.getY()) <= Math.abs(clickRadius.getY());
			}
		}
	}

	public static boolean sameMouseButton(IParameterizedComponent source, IParameterizedComponent target) {
		// Compares the int values read from each event's button parameter.
		return getButtonType(source) == getButtonType(target);
	}

	public static int getButtonType(IParameterizedComponent mouseEvent) {
		return (Integer) mouseEvent.getParameterByName("button");
	}

	public static Point getMousePosition(IParameterizedComponent mouseEvent) {
		return (Point) mouseEvent.getParameterByName(POSITION_PARAMETER);
	}

	private static Point getClickRadius() {
		if (predefinedClickRadius == null) {
			return new Point(NativeUtil.getSystemMetric(SM_CXDRAG), NativeUtil.getSystemMetric(SM_CYDRAG));
		} else {
			return predefinedClickRadius;
		}
	}

}
