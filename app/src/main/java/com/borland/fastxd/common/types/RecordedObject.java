package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several views of one located object: an object-map id, locators after that id, full locators
 * from the top, and a web-driver locator.
 */
public class RecordedObject implements Serializable
{
	private static final List<LocatorInfo> EMPTY_LOCATORS = Collections.emptyList();

	/**
	 * This may be "" for empty, but never null.
	 */
	private final String objectMapId; 
	private final List<LocatorInfo> locatorInfosAfterObjectMapId;
	private final List<LocatorInfo> fullLocatorInfos;
	private final List<LocatorInfo> webDriverLocator;

	/**
	 * Copies the given lists. A null objectMapId becomes "" and a null webDriver locator becomes empty;
	 * the other null lists stay null.
	 */
	public RecordedObject(String objectMapId, List<LocatorInfo> locatorInfos_afterObjectMapId, List<LocatorInfo> fullLocatorInfos, List<LocatorInfo> locatorInfos_webDriver)
	{
		// Normalising to "" lets hasObjectMapId check length without a null test.
		this.objectMapId = objectMapId != null ? objectMapId : "";
		this.locatorInfosAfterObjectMapId = locatorInfos_afterObjectMapId != null ? new ArrayList<>(locatorInfos_afterObjectMapId) : null;
		this.fullLocatorInfos = fullLocatorInfos != null ? new ArrayList<>(fullLocatorInfos) : null;
		this.webDriverLocator = locatorInfos_webDriver != null ? new ArrayList<>(locatorInfos_webDriver) : Collections.emptyList();
	}
    
	/**
	 * Factory method for the legacy "locator" list.
	 */
	public static RecordedObject create(List<Object> locator)
	{	
		// A leading String marks the legacy form; e.g. ["id"] gives an id only, and ["id", a, b]
		// gives the id plus full locators [a, b].
		if (locator != null && !locator.isEmpty())
		{
			Object firstElement = locator.get(0);
			if (firstElement instanceof String)
			{
				// A leading String is treated as the Object-Map-ID
				String objectMapId = (String) firstElement;
				if (locator.size() == 1)
					return createWithObjectMapId(objectMapId);
				else
				{
					// The remaining elements locate the same object as the Object-Map-ID.
					List<LocatorInfo> singleObjectFullLocatorInfos = toLocatorInfos(locator.subList(1, locator.size()));
					return createWithLocatorInfosAndObjectMapIdForTheSameObject(objectMapId, singleObjectFullLocatorInfos);
				}
			}
		}

		
		// Trivial conversion for assuming we get List<LocatorInfo> anyway.
		return createWithLocatorInfos(toLocatorInfos(locator));
	}

	/**
	 * Factory method for object map selection.
	 */
	public static RecordedObject createWithObjectMapFollowedByLocatorInfos(String objectMapId, List<LocatorInfo> locatorInfos)
	{
		return new RecordedObject(objectMapId, locatorInfos, EMPTY_LOCATORS, EMPTY_LOCATORS);
	}
	
	@SuppressWarnings("unchecked")
	private static List<LocatorInfo> toLocatorInfos(List<Object> locator)
	{
		return ((List)locator);
	}

	public static RecordedObject createWithLocatorInfos(List<LocatorInfo> locatorInfos)
	{
		return new RecordedObject("", locatorInfos, locatorInfos, EMPTY_LOCATORS);
	}

	public static RecordedObject createWithObjectMapId(String objectMapId)
	{
		return new RecordedObject(objectMapId, EMPTY_LOCATORS, EMPTY_LOCATORS, EMPTY_LOCATORS);
	}

	public static RecordedObject createWithWebDriverLocator(List<LocatorInfo> webDriverLocator)
	{
		return new RecordedObject("", EMPTY_LOCATORS, EMPTY_LOCATORS, webDriverLocator);
	}

	public static RecordedObject createWithLocatorInfosAndObjectMapIdForTheSameObject(String objectMapId, List<LocatorInfo> locatorInfos)
	{
		return new RecordedObject(objectMapId, EMPTY_LOCATORS, locatorInfos, EMPTY_LOCATORS);
	}

	public boolean hasObjectMapId()
	{
		return objectMapId.length() > 0;
	}

	/**
	 * Throws NullPointerException when the constructor received a null list here; the same holds
	 * for hasFullLocatorInfos and isEmpty.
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

	public boolean isEmpty()
	{
		return !hasObjectMapId() && !hasLocatorInfos() && !hasFullLocatorInfos() && !hasWebDriverLocator();
	}

	/**
	 * This is either a path starting after the object map top level defined by {@link #getObjectMapId()}, or from the top.
	 * It may be empty or null.
	 * 
	 * Consider using {@link #getFullLocatorInfos()} to get the complete path.
	 */
	public List<LocatorInfo> getLocatorInfosAfterObjectMapId()
	{
		return locatorInfosAfterObjectMapId;
	}

	/**
	 * This is the full lookup information, regardless of any {@link #getObjectMapId()} usage.
	 * @return the full locator info, may be empty or null.
	 */
	public List<LocatorInfo> getFullLocatorInfos()
	{
		return fullLocatorInfos;
	}
	
	public List<LocatorInfo> getWebDriverLocator() 
	{
		return webDriverLocator;
	}

	/**
	 * @return the locator infos after the object map ID, or an empty list if they are null.
	 */
	private List<LocatorInfo> getLocatorInfosAfterObjectMapIdNullSafe()
	{
		return locatorInfosAfterObjectMapId != null ? locatorInfosAfterObjectMapId : EMPTY_LOCATORS;
	}
	
	/**
	 * @return the full locator infos, or an empty list if they are null.
	 */
	private List<LocatorInfo> getFullLocatorInfosNullSafe()
	{
		return fullLocatorInfos != null ? fullLocatorInfos : EMPTY_LOCATORS;
	}
	
	/**
	 * Parent locators go first in the full and web-driver lists. When the child already has an
	 * object-map id, its relative locators start after that id, so the parent's relative locators
	 * are left out and the child's id wins.
	 */
	public static RecordedObject prependParent(RecordedObject existingHierarchy, RecordedObject objectFromParentSpy)
	{
		List<LocatorInfo> fullLocatorInfos = new ArrayList<>();
		fullLocatorInfos.addAll(objectFromParentSpy.getFullLocatorInfosNullSafe());
		fullLocatorInfos.addAll(existingHierarchy.getFullLocatorInfosNullSafe());
		
		List<LocatorInfo> webDriverLocators = new ArrayList<>();
		webDriverLocators.addAll(objectFromParentSpy.getWebDriverLocator());
		webDriverLocators.addAll(existingHierarchy.getWebDriverLocator());

		List<LocatorInfo> locatorInfos = new ArrayList<>();
		if (!existingHierarchy.hasObjectMapId())
			locatorInfos.addAll(objectFromParentSpy.getLocatorInfosAfterObjectMapIdNullSafe());
		
		locatorInfos.addAll(existingHierarchy.getLocatorInfosAfterObjectMapIdNullSafe());
		
		String objectMapId = existingHierarchy.hasObjectMapId() ? existingHierarchy.getObjectMapId() : objectFromParentSpy.getObjectMapId();
		
		return new RecordedObject(objectMapId, locatorInfos, fullLocatorInfos, webDriverLocators);
	}

	public String getObjectMapId()
	{
		return objectMapId;
	}

	public static RecordedObject empty()
	{
		return new RecordedObject("", EMPTY_LOCATORS, EMPTY_LOCATORS, EMPTY_LOCATORS);
	}

	@Override
	public String toString()
	{
		return "RecordedObject [objectMapId=" + objectMapId + ", locatorInfos=" + locatorInfosAfterObjectMapId + ", fullLocatorInfos=" + fullLocatorInfos + ", webDriverLocator=" + webDriverLocator + "]";
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((objectMapId == null) ? 0 : objectMapId.hashCode());
		result = prime * result + ((locatorInfosAfterObjectMapId == null) ? 0 : locatorInfosAfterObjectMapId.hashCode());
		result = prime * result + ((fullLocatorInfos == null) ? 0 : fullLocatorInfos.hashCode());
		result = prime * result + ((webDriverLocator == null) ? 0 : webDriverLocator.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RecordedObject other = (RecordedObject) obj;
		// objectMapId is never null after construction, so the null branch never matches.
		if (objectMapId == null)
		{
			if (other.objectMapId != null)
				return false;
		}
		else if (!objectMapId.equals(other.objectMapId))
			return false;
		if (locatorInfosAfterObjectMapId == null)
		{
			if (other.locatorInfosAfterObjectMapId != null)
				return false;
		}
		else if (!locatorInfosAfterObjectMapId.equals(other.locatorInfosAfterObjectMapId))
			return false;
		if (fullLocatorInfos == null)
		{
			if (other.fullLocatorInfos != null)
				return false;
		}
		else if (!fullLocatorInfos.equals(other.fullLocatorInfos))
			return false;
		// No null check is needed because the constructor always stores a list here.
		if (!webDriverLocator.equals(other.webDriverLocator))
			return false;
		
		return true;
	}
	
	/**
	 * The resulting object only has a webDriverLocator; objectMapId and other locator infos are not copied.
	 * The attributes of the last locator info are taken from index onwards.
	 */
	public RecordedObject cloneForWebDriverAlternative(int index)
	{
		List <LocatorInfo> originalWebDriverLocator = getWebDriverLocator();
		
		if (originalWebDriverLocator.isEmpty())
			throw new IllegalStateException();
		
		// Copy all elements except last
		List <LocatorInfo> newWebDriverLocator = new ArrayList<>();
		for (int i=0; i< originalWebDriverLocator.size() - 1; i++)
			newWebDriverLocator.add(originalWebDriverLocator.get(i));
		
		// Copy attributes from index forward
		LocatorInfo lastLocatorInfo = originalWebDriverLocator.get(originalWebDriverLocator.size() - 1);
		List <LocatorAttribute> originalAttributes = lastLocatorInfo.getAttributes();
		List <LocatorAttribute> newAttributes = new ArrayList<>();
		for (int i=index; i<originalAttributes.size(); i++)
		{
			LocatorAttribute locatorAttribute = originalAttributes.get(i);
			newAttributes.add(locatorAttribute);
		}

		// Create locatorInfo with reduced attributes
		LocatorInfo reducedLastLocatorInfo = new LocatorInfo(lastLocatorInfo.getSpyId(), 
																lastLocatorInfo.getObjectHandle(), 
																lastLocatorInfo.getClassName(), 
																newAttributes);
		
		newWebDriverLocator.add(reducedLastLocatorInfo);
		
		return createWithWebDriverLocator(newWebDriverLocator);
	}

}
