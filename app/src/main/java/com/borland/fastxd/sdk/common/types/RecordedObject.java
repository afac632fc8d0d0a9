package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.LocatorAttribute;
import com.borland.fastxd.common.types.LocatorInfo;

import com.borland.fastxd.sdk.common.ai.AILocatorAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holds the ways a recorded object can be located: an object map id, locator infos below it, full
 * locator infos, a web driver locator and AI locator attributes. Any of them may be empty.
 */
public class RecordedObject implements Serializable
{
	private static final List<LocatorInfo> EMPTY_LOCATORS = Collections.emptyList();
	private final List<LocatorInfo> locatorInfosAfterObjectMapId;
	private final List<LocatorInfo> fullLocatorInfos;
	private final List<LocatorInfo> webDriverLocator;
	private final String objectMapId;
	private final List<String> aiLocatorAttributes;

	public RecordedObject(String objectMapId, List<LocatorInfo> locatorInfosAfterObjectMapId,
			List<LocatorInfo> fullLocatorInfos, List<LocatorInfo> webDriverLocator)
	{
		// Without AI attributes the list is empty, so hasAILocatorAttributes works on objects made
		// this way.
		this( objectMapId, locatorInfosAfterObjectMapId, fullLocatorInfos, webDriverLocator, Collections.emptyList() );
	}

	public RecordedObject(String objectMapId, List<LocatorInfo> locatorInfosAfterObjectMapId,
		           List<LocatorInfo> fullLocatorInfos, List<LocatorInfo> webDriverLocator, List<String> aiLocatorAttributes)
	{
		this.objectMapId = objectMapId != null ? objectMapId : "";
		// Both locator info lists are copied, so later changes to the caller's list do not show
		// here. A null list stays null, so the has methods and prependParent use the null safe
		// helpers.
		this.locatorInfosAfterObjectMapId = (locatorInfosAfterObjectMapId != null) ? new ArrayList<LocatorInfo>( locatorInfosAfterObjectMapId) : null;
		this.fullLocatorInfos = (fullLocatorInfos != null) ? new ArrayList<LocatorInfo>( fullLocatorInfos) : null;
		// A null web driver locator becomes an empty list, so getWebDriverLocator never returns
		// null.
		this.webDriverLocator = (webDriverLocator != null) ? new ArrayList<LocatorInfo>( webDriverLocator) : Collections.emptyList();
		// The AI attribute list is kept without a copy, and null is kept as given.
		this.aiLocatorAttributes = aiLocatorAttributes;
	}

	/**
	 * If the first element is a String, it is the object map id and the rest are locator infos.
	 * Otherwise the whole list is taken as locator infos, even when it is null or empty.
	 */
	public static RecordedObject create(List<Object> locator)
	{
		if (locator == null || locator.isEmpty() || !(locator.get(0) instanceof String))
		{
			// A null locator gives null locator info lists, and an empty one gives empty lists.
			return createWithLocatorInfos( toLocatorInfos(locator) );
		}

		// locator.get(0) instanceof String, so it is objectMapId
		String objectMapId = (String) locator.get(0);
		if (locator.size() == 1)
		{
			return createWithObjectMapId( objectMapId );
		}

		// For ["id", a, b], the id and [a, b] describe the same object, so [a, b] are the full
		// locator infos.
		List<LocatorInfo> infos = toLocatorInfos(locator.subList( 1, locator.size() ));
		return createWithLocatorInfosAndObjectMapIdForTheSameObject( objectMapId, infos );
	}

	/**
	 * Creates a recorded object whose locatorInfos continue below the object given by the objectMapId.
	 * @param objectMapId The objectMapId of the object the locatorInfos follow.
	 * @param locatorInfos The locatorInfos following the object described by objectMapId.
	 */
	public static RecordedObject createWithObjectMapFollowedByLocatorInfos(String objectMapId, List<LocatorInfo> locatorInfos)
	{
		return new RecordedObject( objectMapId, locatorInfos, EMPTY_LOCATORS, EMPTY_LOCATORS );
	}

	private static List<LocatorInfo> toLocatorInfos(List<Object> locator)
	{
		// This is an unchecked cast and the elements are not checked. A wrong element type fails
		// only later, when the element is read as a LocatorInfo.
		return (List<LocatorInfo>) (Object) locator;
	}

	public static RecordedObject createWithLocatorInfos(List<LocatorInfo> locatorInfos)
	{
		// With no object map id, the locator infos are both the part after the id and the full
		// path.
		return new RecordedObject( "", locatorInfos, locatorInfos, EMPTY_LOCATORS );
	}

	public static RecordedObject createWithObjectMapId(String objectMapId)
	{
		return new RecordedObject( objectMapId, EMPTY_LOCATORS, EMPTY_LOCATORS, EMPTY_LOCATORS );
	}

	public static RecordedObject createWithWebDriverLocator(List<LocatorInfo> webDriverLocator)
	{
		return new RecordedObject( "", EMPTY_LOCATORS, EMPTY_LOCATORS, webDriverLocator );
	}

	public static RecordedObject createWithAILocator(AILocatorAttributes locatorAttributes) {
		// Throws if locatorAttributes is null.
		return new RecordedObject("", EMPTY_LOCATORS, EMPTY_LOCATORS, EMPTY_LOCATORS, locatorAttributes.toList());
	}

	/**
	 * Creates a recorded object where the objectMapId and the locatorInfos describe the same object.
	 * @param objectMapId referenced by the locatorInfos.
	 * @param locatorInfos points to the same object as the objectMapId does.
	 * @return the new recordedObject.
	 */
	public static RecordedObject createWithLocatorInfosAndObjectMapIdForTheSameObject(String objectMapId, List<LocatorInfo> locatorInfos)
	{
		return new RecordedObject( objectMapId, EMPTY_LOCATORS, locatorInfos, EMPTY_LOCATORS );
	}

	/**
	 * @return <code>true</code> if a object map id is given.
	 */
	public boolean hasObjectMapId()
	{
		return objectMapId.length() > 0;
	}

	/**
	 * @return <code>true</code> if locatorInfos after the object map id are given.
	 */
	public boolean hasLocatorInfos()
	{
		return !getLocatorInfosAfterObjectMapIdNullSafe().isEmpty();
	}
	public boolean hasFullLocatorInfos()
	{
		return !getFullLocatorInfosNullSafe().isEmpty();
	}

	public boolean hasWebDriverLocator()
	{
		return !webDriverLocator.isEmpty();
	}

	public boolean hasAILocatorAttributes() {
		// Throws if the object was built with a null AI attribute list.
		return !aiLocatorAttributes.isEmpty();
	}

	public boolean isEmpty()
	{
		// True only if every kind of locator is empty. A null locator info list counts as empty.
		return !hasObjectMapId() && !hasLocatorInfos() && !hasFullLocatorInfos() && !hasWebDriverLocator() && !hasAILocatorAttributes();
	}

	/**
	 * @return the locatorInfos following the object map id, may be null.
	 */
	public List<LocatorInfo> getLocatorInfosAfterObjectMapId()
	{
		return locatorInfosAfterObjectMapId;
	}

	/**
	 * @return the full locatorInfos belonging to the recorded object, may be null.
	 */
	public List<LocatorInfo> getFullLocatorInfos()
	{
		return fullLocatorInfos;
	}

	/**
	 * @return a non null instance containing the locatorInfos belonging to the recorded object.
	 */
	public List<LocatorInfo> getWebDriverLocator()
	{
		return webDriverLocator;
	}

	public AILocatorAttributes getAILocatorAttributes() {
		return new AILocatorAttributes(aiLocatorAttributes);
	}

	private List<LocatorInfo> getLocatorInfosAfterObjectMapIdNullSafe()
	{
		return (this.locatorInfosAfterObjectMapId != null) ? this.locatorInfosAfterObjectMapId : EMPTY_LOCATORS;
	}

	private List<LocatorInfo> getFullLocatorInfosNullSafe()
	{
		return (this.fullLocatorInfos != null) ? this.fullLocatorInfos : EMPTY_LOCATORS;
	}

	/**
	 * Builds a new object with the parent's locators in front of the existing ones, for example
	 * full infos [P1] and [C1, C2] give [P1, C1, C2].
	 */
	public static RecordedObject prependParent(RecordedObject existingHierarchy, RecordedObject objectFromParentSpy)
	{
		List<LocatorInfo> fullLocatorInfos = new ArrayList<LocatorInfo>();
		fullLocatorInfos.addAll( objectFromParentSpy.getFullLocatorInfosNullSafe() );
		fullLocatorInfos.addAll( existingHierarchy.getFullLocatorInfosNullSafe() );

		List<LocatorInfo> webDriverLocator = new ArrayList<LocatorInfo>();
		webDriverLocator.addAll( objectFromParentSpy.getWebDriverLocator() );
		webDriverLocator.addAll( existingHierarchy.getWebDriverLocator() );

		List<LocatorInfo> locatorInfos = new ArrayList<LocatorInfo>();
		// If the existing hierarchy has its own object map id, its locator infos start below that
		// id, so the parent's infos must not be put in front of them.
		if ( ! existingHierarchy.hasObjectMapId() ) {
			locatorInfos.addAll( objectFromParentSpy.getLocatorInfosAfterObjectMapIdNullSafe() );
		}
		locatorInfos.addAll( existingHierarchy.getLocatorInfosAfterObjectMapIdNullSafe() );

		// The nearer object map id is kept, and the parent's id is used only when the child has
		// none.
		String objectMapId = existingHierarchy.hasObjectMapId() ? existingHierarchy.getObjectMapId() : objectFromParentSpy.getObjectMapId();

		AILocatorAttributes aiLocatorAttributes = objectFromParentSpy.getAILocatorAttributes();  // top parent wins

		return new RecordedObject( objectMapId, locatorInfos, fullLocatorInfos, webDriverLocator, aiLocatorAttributes.toList() );
	}

	public String getObjectMapId()
	{
		return objectMapId;
	}

	public static RecordedObject empty()
	{
		return new RecordedObject( "", EMPTY_LOCATORS, EMPTY_LOCATORS, EMPTY_LOCATORS, Collections.<String>emptyList() );
	}

	@Override
	public String toString()
	{
		return "RecordedObject [objectMapId=" + objectMapId + ", locatorInfos=" + locatorInfosAfterObjectMapId + ", fullLocatorInfos="
			+ fullLocatorInfos + ", webDriverLocator=" + webDriverLocator + ", aiLocatorAttributes= " + aiLocatorAttributes + "]";
	}

	@Override
	public int hashCode()
	{
		// A null and an empty locator info list give a different hash and are not equal.
		return Objects.hash(objectMapId, locatorInfosAfterObjectMapId, fullLocatorInfos, webDriverLocator, aiLocatorAttributes);
	}

	@Override
	public boolean equals(Object obj)
	{
	    if (this == obj)
	    {
	        return true;
	    }
	    if (obj == null)
	    {
	        return false;
	    }
	    if (getClass() != obj.getClass())
	    {
	        return false;
	    }
	    RecordedObject other = (RecordedObject) obj;
	    return Objects.equals(objectMapId, other.objectMapId)
	    		&& Objects.equals(locatorInfosAfterObjectMapId, other.locatorInfosAfterObjectMapId)
	    		&& Objects.equals(fullLocatorInfos, other.fullLocatorInfos)
	    		&& Objects.equals(webDriverLocator, other.webDriverLocator)
	    		&& Objects.equals(aiLocatorAttributes, other.aiLocatorAttributes);
	}

	/**
	 * Creates a copy of the web driver locator where the last
	 * locator info keeps only its attributes starting at the given index.
	 * @param index of the first attribute of the last locator info to keep
	 * @return recorded object with the reduced web driver locator
	 */
	public RecordedObject cloneForWebDriverAlternative(int index)
	{
		List<LocatorInfo> originalWebDriverLocator = getWebDriverLocator();
		if (originalWebDriverLocator.isEmpty())
		{
			// There must be a last locator info to reduce.
			throw new IllegalStateException();
		}
		List<LocatorInfo> newWebDriverLocator = new ArrayList<LocatorInfo>();
		for (int i = 0; i < originalWebDriverLocator.size() - 1; i++)
		{
			newWebDriverLocator.add( originalWebDriverLocator.get( i ) );
		}

		LocatorInfo lastLocatorInfo = originalWebDriverLocator.get( originalWebDriverLocator.size() - 1 );
		List<LocatorAttribute> originalAttributes = lastLocatorInfo.getAttributes();
		List<LocatorAttribute> newAttributes = new ArrayList<>();
		// An index at or past the attribute count leaves the last locator info with no attributes.
		// A negative index throws.
		for (int i = index; i < originalAttributes.size(); i++)
		{
			LocatorAttribute locatorAttribute = originalAttributes.get( i );
			newAttributes.add( locatorAttribute );
		}

		LocatorInfo reducedLastLocatorInfo = new LocatorInfo( lastLocatorInfo.getSpyId(), lastLocatorInfo.getObjectHandle(), lastLocatorInfo.getClassName(), newAttributes );
		newWebDriverLocator.add( reducedLastLocatorInfo );
		// The result has only a web driver locator. The object map id, locator infos and AI
		// attributes are not copied.
		return createWithWebDriverLocator( newWebDriverLocator );
	}

}
