package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.ObjectMapMergeResult;
import com.borland.fastxd.common.types.ObjectMapRecordingMode;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.util.ILocatorNameProvider;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherBase;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * service interface for recording and replaying object maps.
 *
 */
public interface IObjectMapService {

  /**
   * Checks if the given object map id already exists in the current object map.
   * 
   * @param objectMapId The object map id to search for.
   * @return true if the object map id exists, else false.
   */
  boolean containsObjectMapId(String objectMapId);

  /**
   * Returns the object map entry for the given {@link ObjectMapIdPath objectMapId}.
   * 
   * @param objectMapId the objectMapId.
   * @return the object map entry for the given {@link ObjectMapIdPath objectMapId}.
   */
  ObjectMapEntry lookupObjectMapEntryForObjectMapId(
      ObjectMapIdPath objectMapId);

  /**
   * Returns the ClassName for the given {@link ObjectMapIdPath objectMapId}.
   * 
   * @param objectMapId the objectMapId.
   * @return the ClassName for the given {@link ObjectMapIdPath objectMapId}.
   */
  String lookupClassNameForObjectMapId(ObjectMapIdPath objectMapId);

  
  /**
   * Get the XPath for a given locator in the object map.
   * 
   * @param locator the locator to search for in the object map
   * @return the XPATH from the object map.
   */
  String lookupXPath(String locator);

  /**
   * Get the XPath for a given locator in the object map.
   * 
   * @param locator
   *          the locator to search for in the object map
   * @param className
   *          the class name of the object with the recorded locator. Can be null.
   * @return the XPath from the object map.
   */
	String lookupXPath(String locator, String className);

	/**
	 * Get the object map id path for the given locator.
	 *
	 * @param completeLocator The locator that defines the object
	 * @return Object map ID path of the recorded object or null if no matching object map entry can be found
	 */
	ObjectMapIdPath getObjectMapIdPathForLocator(List<LocatorInfo> completeLocator);

	/**
	 * Searches for the given locator in the local object map. If only the root object of the given locator is present,
	 * this root object is returned. Same for non root objects: they are only returned when the whole
	 * object hierarchy of the given locator is present.
	 *
	 * @param locatorInfos The locator to search for
	 * @return The locator stored in the local object map for the {@link LocatorInfo locator information} or <code>null</code> it is not stored in the local object map.
	 */
	String lookupLocatorForLocatorInfos(List<LocatorInfo> locatorInfos);

	/**
   * removes an object map entry from the current object map. 
   * @param mergeResult a {@link ObjectMapMergeResult mergeResult} which contains all information about the object map entry that should be removed.
   */
	void removeObjectMapEntry(ObjectMapMergeResult mergeResult);

	/**
	 * Removes the object map entries listed in the merge results from the object map with given ID.
	 *
	 * @param mergeResults The list of merge results identifying the entries to remove
	 * @param objectMapId The ID of the object map the entries should be removed from.
	 */
	void removeObjectMapEntries(List<ObjectMapMergeResult> mergeResults, String objectMapId);

	/**
	 * do the object map merge for the given {@link RecordedObject recorded object}. This method will do the following steps:
   * <ol>
   * <li> Creates a list of {@link LocatorAttributeBasedMergeHeuristic heuristics}. The heuristics are sorted in an priority order, which means like the first in the list is the most important heuristic.</li>
   * <li> Check for every {@link LocatorAttributeBasedMergeHeuristic heuristic} if an existing ID in the object map matches the given {@link RecordedObject recorded object} </li>
   * <li> If one of the heuristics is matching (the first one has the priority) an {@link ObjectMap object map id} is created for the {@link RecordedObject recorded object} </li>
   * </ol>
	 *
	 * @param recordedObject
	 *            {@link RecordedObject} that will be merged into the object map.
	 * @return
	 *         {@link ObjectMapMergeResult}
	 */

	ObjectMapMergeResult mergeLocatorIntoObjectMap(RecordedObject recordedObject);


	/**
	 * Do the object map merge for the given {@link RecordedObject recorded object}.
	 * @param recordedObject the recorded object to be merged into the object maps
	 * @param objectMapId the object map id. Must not be null.
	 */
	void mergeLocatorIntoObjectMap(RecordedObject recordedObject,
			String objectMapId);

  /**
   * Do object map merge for the list of locators with given ids.
   * @param locatorInfosList list of locators which will be merged into object map
   * @param rawIdPaths list of object map IDs corresponding to list of locators, if id is not available the element could be null.
   * @param nameProvider provider to get name for particular url or locator of object map element which could have extensions that determine uniqueness
   */
  void mergeLocatorsIntoObjectMap(Collection<List<LocatorInfo>> locatorInfosList, Collection<String> rawIdPaths,
      ILocatorNameProvider nameProvider);
    
  /**
   * Creates a ObjectMapId for the given ObjectMapId.<br>
   * <br>
   * The objectMapIds are not created with a hierarchical structure but the existing hierarchy will be shortened,
   * but only if a new numeric part is required (limited nesting depth)
   *
   * @param objectMapId The ObjectMapId of the next higher object in the hierarchy
   * @param existingObjectMapIdsInHierarchyForLocator Set of Strings, containing the first part of all existing objectMaps for the same locator
   * @return The new ObjectMapId
   */
  String createShortenedObjectMapId(String objectMapId,
      List<String> existingObjectMapIdsInHierarchyForLocator);
  
	/**
   * do the object map merge for the given {@link RecordedObject recorded object} and {@link AssetFile object map}. 
   * Note: This method will ALWAYS add the {@link RecordedObject recorded object} into the given {@link AssetFile object map}. This means in case if the object map
   * already exist in object map, this will result in a duplicate object map entry.
   * Same as {@link #mergeLocatorIntoObjectMap(RecordedObject)} the following steps will be done:
   * <ol>
   * <li> Creates a list of {@link LocatorAttributeBasedMergeHeuristic heuristics}. The heuristics are sorted in an priority order, which means like the first in the list is the most important heuristic.</li>
   * <li> Check for every {@link LocatorAttributeBasedMergeHeuristic heuristic} if an existing ID in the object map matches the given {@link RecordedObject recorded object} </li>
   * <li> If one of the heuristics is matching (the first one has the priority) an {@link ObjectMap object map id} is created for the {@link RecordedObject recorded object} </li>
   * </ol>
   * 
   * Finally the object map is updated with the object map entry that is forced merged.
   *
	 * @param recordedObject
	 * 			{@link RecordedObject} that will be merged into the object map.
	 * @param objectMapFile
   *          An {@link AssetFile object map} that will be used to force the merge
	 * @return
	 * 			{@link ObjectMapMergeResult}
	 */
	ObjectMapMergeResult forceMergeLocatorIntoObjectMap(
			RecordedObject recordedObject, AssetFile objectMapFile);

  /**
   * returns the default {@link ILocatorNameProvider locator name provider}.
   * 
   * @return a new {@link ILocatorNameProvider  locator name provider}.
   */
	ILocatorNameProvider getDefaultLocatorNameProvider();

  /**
   * returns true if the given xpath is already present in the object map, else false.
   * @param xPath the xpath 
   * @return returns true if the xpath already is present, else false.
   */
	boolean containsXPath(String xPath);


	/**
	 * Returns if this hierarchy has already been added to the object maps
	 *
	 * @param completeLocator the complete locator to the object
	 * @return true if any LocatorInfo part of the locator have been added to the object maps, otherwise false
	 */
	boolean contains(List<LocatorInfo> completeLocator);

	/**
	 * Matcher used for comparing locator values against object map entries.
	 */
	StringPatternMatcherBase getLocatorValueMatcher();

  /**
   * clear the current {@link ObjectMap object map}. After calling this method a new empty {@link ObjectMap object map}
   * will be set for this service.
   */
	void clear();

  /**
   * returns all {@link ObjectMap object maps} which are changed due to a
   * {@link IObjectMapService#mergeLocatorIntoObjectMap(RecordedObject)} of a {@link RecordedObject recorded object}
   * operation since the service calls
   * {@link IObjectMapService#mergeLocatorIntoObjectMap(RecordedObject)}
   * returns a list of all object maps which has changed since the last
   * time this method is called
   * 
   *  Note:The returned {@link ObjectMap object maps} have no order. Furthermore they could be empty
   * (e.g.: no object map related calls since last call of this method, no active application, ...) 
   * @return Returns a list of {@link ObjectMap} that were updated since the last method invocation.
   */
	List<ObjectMap> getUpdatedObjectMaps();

  /**
   * returns all {@link ObjectMap object maps} which are new added due to a
   * {@link IObjectMapService#mergeLocatorIntoObjectMap(RecordedObject)} of a {@link RecordedObject recorded object}
   * operation since the service calls
   * {@link IObjectMapService#mergeLocatorIntoObjectMap(RecordedObject)}
   * returns a list of all object maps which has changed since the last
   * time this method is called
   * 
   *  Note:The returned {@link ObjectMap object maps} have no order. Furthermore they could be empty
   * (e.g.: no object map related calls since last call of this method, no active application, ...)
   * @return Returns a list of {@link ObjectMap} that were created since the last method invocation.
   */
  List<ObjectMap> getNewObjectMaps();

  /**
  * Returns all object maps of the local repository as a list of {@link ObjectMap}.
  */
	List<ObjectMap> getObjectMaps();

  /**
   * Copies the "url" attribute from a recorded BrowserWindow object to an existing BrowserApplication object taken from the object map
   * (so the BrowserApplication attributes can match at replay time).
   * The {@link RecordedObject} instances passed as parameter must have their fullLocatorInfos filled.
   *
   * @param recordedBrowserWindow Recorded BrowserWindow object whose url attribute will be copied to the BrowserApplication of the passed {@link RecordedObject} instance.
   * @param browserApplicationRecordedObject Recorded BrowserApplication object from the object map whose url attribute will be modified so the BrowserApplication attributes can match at replay time
   */
	void copyUrlFromBrowserWindowToBrowserApplication(RecordedObject recordedBrowserWindow, RecordedObject browserApplicationRecordedObject);

	/**
	 * Returns all {@link LocatorProposal locator proposals} for the given recorded object attributes from the object map.
	 * If no locators could be found, an empty list is returned.
	 *
	 * @param locator
	 *            the locatorString to search for in the object map
	 * @param dynamicAttributes
	 *            the values contained in the recorded object. Can be null.
	 * @param className
	 *            the className contained in the recorded object. Can be null.
	 * @return all {@link LocatorProposal locator proposals}.
	 */
	public List<LocatorProposal> getLocatorProposals(String locator,
			Map<String, Object> dynamicAttributes, String className);

	/**
   * Checks whether this locator starts a hierarchy, which means if it contains more then one locatorInfo 
	 */
  boolean startsNewHierarchy(String locator);
  
  /**
   * Identifies the current {@link ObjectMapRecordingMode object map recording mode} and returns it.
   * 
   * @return the current {@link ObjectMapRecordingMode object map recording mode}.
   */
  ObjectMapRecordingMode getObjectMapRecordingMode();

  /**
   * Sets the given list of {@link AssetFile object map files}. Also this replaces the current
   * list of {@link AssetFile object map files}.
   * Note: the files must be in the order of the object maps priority.
   * @param localObjectMapFiles the object map files
   */
	void setObjectMapFiles(List<AssetFile> localObjectMapFiles);


  /**
   * Sets the given list of {@link AssetFile object map files}. Also this replaces the current
   * list of {@link AssetFile object map files}.
   * Note: the files must be in the order of the object maps priority.
   * @param localObjectMapFiles the object map files
   */
	void setObjectMapFiles(List<AssetFile> localObjectMapFiles, boolean willAddMoreObjectMaps);

	/**
  * Identifies if the given {@link RecordedObject recordedObject} already has an object map Id. If so, the id will be
  * reused, if not, the id will be created automatically.
  *
  * @param recordedObject
  *            the object to check
  * @return the {@link RecordedObject recordedObject} with an object map Id set, or the same as passed in if it is not a Flex {@link RecordedObject recordedObject}.
  */
	RecordedObject reuseObjectMapIdForFlexObject(RecordedObject recordedObject);

  /**
   * Updates the ID of the root object in the specified ObjectMap and returns the updated file.
   * @param objectMap specified ObjectMap. The XML will be correctly persisted in the file.
   * @param backlinkId needs to be updated in the root object node of the ObjectMap
   * @return the updated file.
   */
  AssetFile updateRootId(AssetFile objectMap, String backlinkId);
}
