package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.ObjectHandle;

import java.util.List;

/**
 * Provides functionalities which are related to screen verification. The basic concept of screen verification try's to
 * link all spies of the current process with their associated objects, gather their z-indexed rectangle information
 * (visible part of the spy object), generate an object enumeration, compact its rectangles in two directions and use it
 * for two screen verification steps:
 * <ul>
 * 	<li>enhance a action with a before_snapshot</li>
 * 	<li>verify the after_snapshot of a very action with the before_snapshot of the following action</li>
 * </ul>
 */
public interface IScreenVerificationHandler {

	/**
	 * The one event name that canInsertScreenVerification still accepts when the last root spy is
	 * a java class. All others are rejected then.
	 */
	String SCREEN_CHANGED_EVENT = "ScreenChanged";
	/**
	 * Interface constants are implicitly public static final, so implementers and callers share
	 * these exact strings. Changing one changes every comparison made against it.
	 */
	String VERIFICATION = "Verification";

	/**
	 * Checks if its allowed to insert ScreenVerification for certain event names.
	 * 
	 * @param eventNames
	 *            The event names that ScreenVerification should be enabled for.
	 * @return If the last root spy is a java class (for big icons) reject all events except ScreenChanged!
	 */
	public boolean canInsertScreenVerification(List<String> eventNames);

	/**
	 * Compare screen snapshots.
	 *
	 * @param beforeEnumeration the enumeration
	 * @param afterEnumeration the enumeration
	 * @param zOrderFilter
	 * @return
	 */
	public List<Object> compareScreens(ObjectEnumeration beforeEnumeration, ObjectEnumeration afterEnumeration, List<Integer> zOrderFilter);
	
	/**
	 * Handle screen verification for screen/object.
	 * 
	 * @param objectHandle
	 *            The ObjectHandle from which a screen verification should be created.
	 * @return the screen verification
	 */
	public ObjectEnumeration handleScreenVerification(ObjectHandle objectHandle);
}
