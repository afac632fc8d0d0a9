package com.borland.fastxd.sdk.agent.locator;

import com.borland.fastxd.common.types.LocatorGenerationMode;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.RecordedObject;

/**
 * Interface providing services related to Locator creation
 *
 */
public interface ILocatorService {
	/**
	 * Resolves the unique locator for a given objectHandle. In case the objectHandle is no longer valid, {@code null} shall be returned.
	 * If the objectHandle is valid and no unique locator can be generated, {@link RecordedObject#getLocatorInfo()} returns an empty
	 * {@link LocatorInfo} list.<br>
	 * In case {@code generateAllMatches} is specified, all matching attributes shall be returned but candidate generation is limited to the
	 * normal objectHandle location logic.
	 * @param objectHandle either an two-item-array with the {@code OHIDs} or an object, from which those can be derived. {@code null} or
	 * 			responses with no {@code OHID} information shall not be accepted.
	 * @param generateAllMatches compromise between sufficient replay ability and performance, see {@link LocatorGenerationMode}.
	 * @return the unique locator for a given objectHandle or {@code null} of the object no longer exists.
	 */
	public RecordedObject getUniqueLocator(ObjectHandle objectHandle, LocatorGenerationMode generateAllMatches);
}
