/*
 * Keeps a list of object maps, each a tree of entries that pair an id with a locator, and converts
 * between dotted object map ids, XPath locators and mixed locators that start or end with an id.
 * Id lookups match the first id segment against map roots and then walk child ids. Locator lookups
 * split a locator into hierarchy levels and filter entries level by level, using URL patterns and
 * a Flex attribute heuristic. Recorded locators are merged in as new entries and can be rolled
 * back. setClassMap, setOptionService and setClientSession must run before most calls, since they
 * build the helpers, logger and option access used throughout.
 */
package com.borland.fastxd.sdk.agent.objectmap;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.LocatorInfo;
import com.borland.fastxd.common.types.LocatorUtils;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.ObjectMapMergeResult;
import com.borland.fastxd.common.types.ObjectMapRecordingMode;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.sdk.agent.classmap.IClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.locator.LocatorClassNameExtractor;
import com.borland.fastxd.sdk.agent.locator.LocatorHierarchySplitter;
import com.borland.fastxd.sdk.agent.locator.LocatorInfoParser;
import com.borland.fastxd.sdk.agent.locator.LocatorUtil;
import com.borland.fastxd.sdk.agent.objectmap.xml.XmlObjectMapParser;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.truelog.LogAndDisplayMessageNotification;
import com.borland.fastxd.sdk.agent.util.ILocatorNameProvider;
import com.borland.fastxd.sdk.agent.util.LocatorNameProvider;
import com.borland.fastxd.sdk.common.objectmatching.DynamicObjectResolver;
import com.borland.fastxd.sdk.common.objectmatching.ILocatorValueMatcherProvider;
import com.borland.fastxd.sdk.common.objectmatching.StringPatternMatcherBase;
import com.borland.fastxd.sdk.common.types.Severity;
import com.borland.fastxd.sdk.common.util.PatternMatchUtil;
import com.borland.fastxd.sdk.remote.ClientSessionIdAwareLogger;
import com.borland.fastxd.xpath.InvalidXPathException;
import com.borland.fastxd.xpath.XPathParser;
import com.borland.util.Pattern;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Stores the merged Object Maps for all imported Object Maps. Use this service in order to merge
 * locators into the Object Map and convert locators to ids and vice versa.
 */
public class ObjectMapService implements ILocatorValueMatcherProvider, IObjectMapService {

  private static final String WWW_DOT = "www.";

  /**
   * Kept in load and creation order. setObjectMaps replaces it, while new-map creation, entry
   * removal and clear change it in place. getObjectMaps returns a reordered copy that puts
   * current-project maps first.
   */
  private List<ObjectMap> mObjectMaps = new ArrayList<>();
  /**
   * Used by parseObjectMaps and by updateRootId, which parses a file on its own without touching
   * the loaded maps.
   */
  private final IObjectMapParser mObjectMapParser = new XmlObjectMapParser();
  /**
   * Entries whose id fails this validator are never returned by locator matching (see hasValidId).
   */
  private final ObjectMapIdValidator mObjectMapIdValidator = new ObjectMapIdValidator();
  /**
   * Stays null until setClientSession runs, so setObjectMapFiles and any merge that logs need the
   * session set first.
   */
  private Logger mLogger;

  /**
   * Built in setClassMap; every locator lookup, contains check and merge splits locators through
   * it.
   */
  private LocatorHierarchySplitter mLocatorHierachySplitter;
  private LocatorClassNameExtractor mClassNameExtractor;

  private IOptionService mOptionService;
  /**
   * Hands this service to the resolver as its ILocatorValueMatcherProvider. getLocatorValueMatcher
   * reads mOptionService, so attribute matching also needs setOptionService.
   */
  private final AttributeMatcher mAttributeMatcher = new AttributeMatcher(
      new DynamicObjectResolver(this));
  private ILocatorNameProvider mDefaultObjectMapIdProvider;
  /**
   * One caching parser is shared by the locator info parser, the class name extractor, the merge
   * heuristic and parseClassNameNode. setObjectMaps and mergeLocatorsIntoObjectMap invalidate its
   * cache when the maps change.
   */
  private final CachingXPathParser mXPathParser = new CachingXPathParser();
  /**
   * This field initializer reads mXPathParser, which works only because that field is declared,
   * and so initialized, above it.
   */
  private final LocatorInfoParser mLocatorInfoParser = new LocatorInfoParser(mXPathParser);
  private LocatorAttributeBasedMergeHeuristic mLocatorAttributeBasedMergeHeuristic;
  private IClassMap mClassMap;
  private IClientSession mClientSession;

  /**
   * Rebuilds every helper that depends on the class map. Calling it again replaces them all, so
   * they never mix two class maps.
   */
  public void setClassMap(IClassMap classMap) {
    mClassMap = classMap;
    mLocatorHierachySplitter = new LocatorHierarchySplitter(classMap);
    mClassNameExtractor = new LocatorClassNameExtractor(classMap, mXPathParser);
    mDefaultObjectMapIdProvider = new LocatorNameProvider(classMap,
        new ObjectMapLocatorNamingRules());
    mLocatorAttributeBasedMergeHeuristic = new LocatorAttributeBasedMergeHeuristic(mXPathParser,
        mAttributeMatcher);
  }

  public void setOptionService(IOptionService optionService) {
    mOptionService = optionService;
  }

  /**
   * The logger is tagged with the session id. The session also receives the validation warnings
   * from setObjectMaps, so this must run before object maps are set.
   */
  public void setClientSession(IClientSession clientSession) {
    mClientSession = clientSession;
    mLogger = new ClientSessionIdAwareLogger(getClass(), clientSession.getId());
  }

  @Override
  public void setObjectMapFiles(List<AssetFile> objectMapFiles) {
    setObjectMapFiles(objectMapFiles, false);
  }

  /**
   * The paths are collected only for the log line, with a placeholder for files without a path. If
   * catchParseExceptions is false, the first ObjectMapParseException propagates before
   * setObjectMaps runs, so the loaded maps stay unchanged.
   */
  @Override
  public void setObjectMapFiles(List<AssetFile> objectMapFiles, boolean catchParseExceptions) {
    List<String> objectMapFilePaths = new ArrayList<>();
    for (AssetFile objectMapFile : objectMapFiles) {
      objectMapFilePaths.add(StringUtils.isNotEmpty(objectMapFile.getFullPath()) ?
          objectMapFile.getFullPath() : "< file path not available>");
    }
    mLogger.info("Set Object Maps: {}", objectMapFilePaths);
    long start = System.currentTimeMillis();
    setObjectMaps(parseObjectMaps(objectMapFiles, catchParseExceptions));
    mLogger.debug("Set Object Maps took {} ms", (System.currentTimeMillis() - start));
  }

  /**
   * Builds a fresh list and drops maps that report themselves invalid. It then clears cached
   * parses so lookups do not rely on the previous map set, and reports problems found by
   * ObjectMapValidator.
   */
  public void setObjectMaps(List<ObjectMap> objectMaps) {
    mObjectMaps = new ArrayList<ObjectMap>();
    for (ObjectMap objectMap : objectMaps) {
      if (objectMap.isValid()) {
        mObjectMaps.add(objectMap);
      }
    }
    mXPathParser.invalidateCache();

    validateObjectMapsForUniqueRootItemIds();
  }

  /**
   * Each warning returned by the validator becomes a warning-level session notification; nothing
   * is thrown, so loading goes on with the maps as given.
   */
  private void validateObjectMapsForUniqueRootItemIds() {
    List<String> warnings = ObjectMapValidator.validateObjectMaps(mObjectMaps);
    for (String warning : warnings) {
      mClientSession.sendSessionNotification(new LogAndDisplayMessageNotification(Severity.Warning, warning));
    }
  }

  /**
   * True when any loaded map resolves the whole dotted path, including namespace-prefixed root ids
   * accepted by matchesRootNode.
   */
  @Override
  public boolean containsObjectMapId(String objectMapId) {
    return getObjectMapEntryForObjectMapId(new ObjectMapIdPath(objectMapId)) != null;
  }

  /**
   * When catchParseExceptions is true, an unparsable file is logged and skipped, so the result may
   * hold fewer maps than there were files.
   */
  private List<ObjectMap> parseObjectMaps(List<AssetFile> objectMapFiles,
      boolean catchParseExceptions) {
    List<ObjectMap> result = new ArrayList<>();
    for (AssetFile objectMapFile : objectMapFiles) {
      try {
        result.add(mObjectMapParser.parse(objectMapFile));
      } catch (ObjectMapParseException e) {
        if (catchParseExceptions) {
          mLogger.warn("The object map '" + objectMapFile.getFullPath() + "' has an invalid content",
              e);
          continue;
        }
        throw e;
      }
    }
    return result;
  }

  /**
   * Resolves parent plus child as one path and returns the bottom entry's locator relative to the
   * parent entry. That entry is taken from bottomEntry.getPath() at index parentIdPath.size() - 1;
   * for parent "A.B" that is index 1. It returns null when the path is missing, so lookupXPath can
   * try its next parent candidate.
   */
  private String lookupXPathLocatorForObjectMapId(ObjectMapIdPath parentIdPath,
      ObjectMapIdPath childIdPath) {
    if (childIdPath.isEmpty()) {
      throw new RuntimeException("Object Map id must not be null or empty.");
    }
    ObjectMapIdPath fullPath = parentIdPath.append(childIdPath);
    ObjectMapEntry bottomEntry = getObjectMapEntryForObjectMapId(fullPath);
    if (bottomEntry != null) {
      ObjectMapEntry parentEntry = parentIdPath.isEmpty() ? null :
          bottomEntry.getPath().get(parentIdPath.size() - 1);
      return bottomEntry.getLocatorRelativeToParent(parentEntry);
    }
    return null;
  }

  /**
   * Unlike the private lookup, this throws ObjectMapIdentifierNotFoundException with the path text
   * instead of returning null.
   */
  @Override
  public ObjectMapEntry lookupObjectMapEntryForObjectMapId(
      ObjectMapIdPath fullPath) {
    ObjectMapEntry result = getObjectMapEntryForObjectMapId(fullPath);

    if (result == null) {
      throw new ObjectMapIdentifierNotFoundException(fullPath.toString());
    }
    return result;
  }

  /**
   * Iterates getObjectMaps, so maps of the current project come first in the result.
   */
  private List<ObjectMap> getObjectMapsThatContainRootId(String rootId) {
    List<ObjectMap> result = new ArrayList<>();
    for (ObjectMap objectMap : getObjectMaps()) {
      if (matchesRootNode(objectMap, rootId)) {
        result.add(objectMap);
      }
    }

    return result;
  }

  /**
   * With several maps sharing a root id, the current-project map wins because of the ordering
   * above.
   */
  private ObjectMap getObjectMapThatContainsRootId(String rootId) {
    List<ObjectMap> matches = getObjectMapsThatContainRootId(rootId);
    return (!matches.isEmpty() ? matches.get(0) : null);
  }

  /**
   * Several maps can share a root id, so one path can resolve to an entry in each of them. Only
   * the first segment gets namespace-aware matching; later segments must equal child ids exactly.
   * An empty path yields an empty list.
   */
  private List<ObjectMapEntry> getAllObjectMapEntriesForObjectMapIdPath(
      ObjectMapIdPath objectMapIdPath) {
    List<ObjectMapEntry> result = new ArrayList<>();
    if (!objectMapIdPath.isEmpty()) {
      String rootId = objectMapIdPath.getIds().get(0);
      for (ObjectMap objectMap : getObjectMaps()) {
        if (matchesRootNode(objectMap, rootId)) {
          ObjectMapEntry match = getObjectMapEntryForObjectMapId(objectMap.getRoot(),
              objectMapIdPath);
          if (match != null) {
            result.add(match);
          }
        }
      }
    }
    return result;
  }

  /**
   * Takes the first match, which prefers maps of the current project.
   */
  private ObjectMapEntry getObjectMapEntryForObjectMapId(ObjectMapIdPath idPath) {
    List<ObjectMapEntry> matches = getAllObjectMapEntriesForObjectMapIdPath(idPath);
    return (matches.isEmpty() ? null : matches.get(0));
  }

  /**
   * Index 0 is skipped because the caller has already matched the root against the first segment.
   * A one-segment path therefore returns the root itself, and any missing child returns null.
   */
  private ObjectMapEntry getObjectMapEntryForObjectMapId(ObjectMapEntry root,
      ObjectMapIdPath fullIdPath) {
    List<ObjectMapEntry> result = new ArrayList<>();
    result.add(root);
    ObjectMapEntry current = root;
    for (int i = 1; i < fullIdPath.size(); i++) {
      String id = fullIdPath.getIds().get(i);
      ObjectMapEntry child = findChildById(current, id);
      if (child == null) {
        return null;
      } else {
        result.add(child);
        current = child;
      }
    }
    return current;
  }

  /**
   * Accepts the plain root id, "namespace:rootId", and for the namespace Common also
   * "Common.rootId". For namespace "Lib" and root "Login", both "Login" and "Lib:Login" match.
   * Maps without a root never match.
   */
  private boolean matchesRootNode(ObjectMap objectMap, String rootId) {
    ObjectMapEntry root = objectMap.getRoot();
    if (root == null) {
      return false;
    }
    if (rootId.equals(root.getId())) {
      return true;
    }
    String assetNamespace = objectMap.getAssetNamespace();
    if (StringUtils.isNotEmpty(assetNamespace)) {
      if (rootId.equals(assetNamespace + ":" + root.getId())) {
        return true;
      } else if ("Common".equals(assetNamespace) && rootId.equals("Common." + root.getId())) {
        // the "Common" namespace is also accepted with a dot separator
        return true;
      }
    }
    return false;
  }

  /**
   * Case-sensitive exact comparison; if several children share an id, the first in child order
   * wins.
   */
  private ObjectMapEntry findChildById(ObjectMapEntry parent, String childId) {
    for (ObjectMapEntry child : parent.getChildren()) {
      if (child.getId().equals(childId)) {
        return child;
      }
    }
    return null;
  }

  /**
   * An explicitly specified class name takes precedence. Otherwise the name is extracted from the
   * entry's full locator, which includes its ancestors' locators. A missing id throws through
   * lookupObjectMapEntryForObjectMapId.
   */
  @Override
  public String lookupClassNameForObjectMapId(ObjectMapIdPath idPath) {
    if (idPath.isEmpty()) {
      throw new RuntimeException("Object Map id must not be null or empty.");
    }

    ObjectMapEntry entry = lookupObjectMapEntryForObjectMapId(idPath);
    if (entry.getSpecifiedClassName() != null) {
      return entry.getSpecifiedClassName();
    } else {
      return mClassNameExtractor.extractKnownClassName(entry.getFullLocator());
    }
  }

  @Override
  public String lookupXPath(String locator) {
    return lookupXPath(null, locator);
  }

  /**
   * Works in two phases. It first turns parentLocator into candidate parent id paths, then tries
   * each candidate against locator and returns the first XPath that resolves. A plain XPath
   * locator is returned unchanged whatever the parent. If no candidate works, the exception names
   * "parent.locator".
   */
  @Override
  public String lookupXPath(String parentLocator, String locator) {
    List<ObjectMapIdPath> parentObjectMapIds = new ArrayList<>();
    if (parentLocator != null) {
      switch (LocatorClassifier.classify(parentLocator)) {
        case ObjectMapId:
          parentObjectMapIds.add(new ObjectMapIdPath(parentLocator));
          break;
        case XPathLocator:
          // An XPath parent can match entries in several maps; every deepest match becomes a
          // candidate, and none leaves the list empty.
          List<LocatorInfo> locatorInfos = parseLocatorInfos(parentLocator);
          List<ObjectMapIdPath> objectMapIdsForLocator = getObjectMapIdPathsForLocator(
              locatorInfos);
          parentObjectMapIds.addAll(objectMapIdsForLocator);
          break;
        case Mixed:
          MixedLocator mixedLocator = new MixedLocator(parentLocator);
          locatorInfos = new LocatorInfoParser().parseLocatorInfosFromXPath(
              mixedLocator.getXPathLocator());
          // Id-first mixed parent: the id may resolve in several maps, and the XPath tail is
          // matched only against direct children of those entries.
          if (mixedLocator.startsWithObjectMapId()) {
            ObjectMapIdPath path = new ObjectMapIdPath(mixedLocator.getObjectMapId());
            List<ObjectMapEntry> objectMapEntriesForObjectMapId =
                getAllObjectMapEntriesForObjectMapIdPath(path);
            List<ObjectMapEntry> objectMapEntriesForLocator = findChildrenByLocator(
                objectMapEntriesForObjectMapId, locatorInfos);
            for (ObjectMapEntry objectMapEntryForLocator : objectMapEntriesForLocator) {
              ObjectMapIdPath fullPathForLocator = new ObjectMapIdPath(
                  objectMapEntryForLocator.getFullId());
              ObjectMapIdPath parentObjectMapId = path;
              // Extends the caller's path with the child's remaining id segments rather than using
              // the child's full id, so a namespace-prefixed root segment is kept. For path
              // "Lib:Shop" and child id "Shop.Login" the candidate is "Lib:Shop.Login".
              for (int i = parentObjectMapId.size(); i < fullPathForLocator.size(); i++) {
                parentObjectMapId = parentObjectMapId.append(fullPathForLocator.getIds().get(i));
              }
              parentObjectMapIds.add(parentObjectMapId);
            }
          } else {
            // XPath-first mixed parent: when the XPath part matches nothing, the id part is looked
            // up from the roots via the EMPTY path.
            List<ObjectMapIdPath> objectMapIdPathsForLocator =
                getObjectMapIdPathsForLocator(locatorInfos);
            if (objectMapIdPathsForLocator.isEmpty()) {
              objectMapIdPathsForLocator.add(ObjectMapIdPath.EMPTY);
            }
            for (ObjectMapIdPath objectMapIdPathForLocator : objectMapIdPathsForLocator) {
              ObjectMapIdPath path = objectMapIdPathForLocator.append(
                  mixedLocator.getObjectMapId());
              parentObjectMapIds.add(path);
            }
          }
      }
    }

    // With no parent, or nothing resolved, the locator is looked up from the map roots.
    if (parentObjectMapIds.isEmpty()) {
      parentObjectMapIds.add(ObjectMapIdPath.EMPTY);
    }

    for (ObjectMapIdPath parentObjectMapId : parentObjectMapIds) {

      switch (LocatorClassifier.classify(locator)) {
        case ObjectMapId: {
          String xpath = lookupXPathLocatorForObjectMapId(parentObjectMapId,
              new ObjectMapIdPath(locator));
          if (xpath != null) {
            return xpath;
          }
          break;
        }
        case XPathLocator:
          return locator;
        // The id part becomes XPath and the mixed locator's XPath tail is appended as is.
        case Mixed: {
          MixedLocator mixed = new MixedLocator(locator);
          String xpath = lookupXPathLocatorForObjectMapId(parentObjectMapId,
              new ObjectMapIdPath(mixed.getObjectMapId()));
          if (xpath != null) {
            return xpath + mixed.getXPathLocator();
          }
          break;
        }
        default:
          throw new IllegalStateException();
      }
    }

    // Reports the combined text, for example "Shop.Login" for parent "Shop" and locator "Login".
    String prefix = StringUtils.isNotEmpty(parentLocator) ? parentLocator + "." : "";
    String fullPath = prefix + locator;
    throw new ObjectMapIdentifierNotFoundException(fullPath);
  }

  /**
   * Returns the full ids of all entries at the deepest level that matched, which may be shallower
   * than the locator.
   */
  private List<ObjectMapIdPath> getObjectMapIdPathsForLocator(List<LocatorInfo> locatorInfos) {
    List<ObjectMapIdPath> result = new ArrayList<>();
    List<List<LocatorInfo>> locatorPath = mLocatorHierachySplitter.splitHierchies(locatorInfos);
    List<ObjectMapEntry> objectMapEntriesForLocator = findDeepestExistingEntriesByLocator(
        getRootNodes(),
        locatorPath);
    for (ObjectMapEntry objectMapEntry : objectMapEntriesForLocator) {
      result.add(new ObjectMapIdPath(objectMapEntry.getFullId()));
    }
    return result;
  }

  /**
   * Returns only the first of possibly several deepest matches, or EMPTY.
   */
  @Override
  public ObjectMapIdPath getObjectMapIdPathForLocator(List<LocatorInfo> locatorInfos) {
    List<List<LocatorInfo>> locatorPath = mLocatorHierachySplitter.splitHierchies(locatorInfos);

    return getObjectMapIdPathForLocatorPath(locatorPath);
  }

  /**
   * EMPTY means not even the top-level locator matched any root.
   */
  private ObjectMapIdPath getObjectMapIdPathForLocatorPath(
      List<List<LocatorInfo>> locatorPath) {
    ObjectMapEntry resultEntry = findDeepestExistingEntryByLocator(getRootNodes(), locatorPath);

    if (resultEntry != null) {
      return new ObjectMapIdPath(resultEntry.getFullId());
    } else {
      return ObjectMapIdPath.EMPTY;
    }
  }

  /**
   * Maps without a root are skipped, so a map still being created does not appear here.
   */
  private List<ObjectMapEntry> getRootNodes() {
    List<ObjectMapEntry> result = new ArrayList<>();
    for (ObjectMap objectMap : getObjectMaps()) {
      if (objectMap.getRoot() != null) {
        result.add(objectMap.getRoot());
      }
    }
    return result;
  }

  /**
   * Matches one hierarchy level at a time. Level 0 is filtered against the roots with the browser
   * URL, so URL patterns apply. Deeper levels filter the children of all current matches by
   * locator string. It stops at the first level without matches and returns the previous level's
   * entries. For three levels where only two match, the level-two entries are returned, and a
   * failing first level gives an empty list.
   */
  private List<ObjectMapEntry> findDeepestExistingEntriesByLocator(
      List<ObjectMapEntry> topLevelObjects, List<List<LocatorInfo>> locatorPath) {
    List<ObjectMapEntry> foundEntries = new ArrayList<>();
    for (int i = 0; i < locatorPath.size(); i++) {
      List<LocatorInfo> locator = locatorPath.get(i);
      final List<ObjectMapEntry> foundChildren;
      if (i == 0) {
        String browserApplicationUrl = retrieveBrowserApplicationUrl(locatorPath, locator);
        foundChildren = filterByLocator(topLevelObjects, locator, browserApplicationUrl);
      } else {
        foundChildren = findChildrenByLocator(foundEntries, locator);
      }
      if (foundChildren.isEmpty()) {
        break;
      }
      foundEntries = foundChildren;
    }

    return foundEntries;
  }

  /**
   * Given the whole path and the top-level locator; the URL it returns selects URL-pattern
   * matching in filterByLocator.
   */
  private String retrieveBrowserApplicationUrl(List<List<LocatorInfo>> locatorPath,
      List<LocatorInfo> locator) {
    return ObjectMapUtils.retrieveBrowserApplicationUrl(locatorPath, locator);
  }


  /**
   * Picks the first of the deepest matches, following getRootNodes order.
   */
  private ObjectMapEntry findDeepestExistingEntryByLocator(List<ObjectMapEntry> topLevelObjects,
                                                           List<List<LocatorInfo>> locatorPath) {
    List<ObjectMapEntry> foundEntries = findDeepestExistingEntriesByLocator(topLevelObjects, locatorPath);
    if(foundEntries.isEmpty()) {
      return null;
    } else {
      return foundEntries.get(0);
    }
  }

  /**
   * No match returns plain XPath and a full match returns the dotted id. A partial match returns
   * the resolved id, a dot, then the XPath of each unresolved level; with ids A and B found for a
   * three-level locator, that is "A.B." followed by the third level's XPath.
   */
  @Override
  public String lookupLocatorForLocatorInfos(List<LocatorInfo> locatorInfos) {
    List<List<LocatorInfo>> locatorPath = mLocatorHierachySplitter.splitHierchies(locatorInfos);

    ObjectMapIdPath objectMapIdPath = getObjectMapIdPathForLocatorPath(locatorPath);

    if (objectMapIdPath.isEmpty()) {
      return LocatorUtil.getLocator(locatorInfos);
    } else if (locatorPath.size() == objectMapIdPath.size()) {
      return objectMapIdPath.toString();
    } else {
      StringBuilder mixedLocator = new StringBuilder(objectMapIdPath.toString() + ".");
      for (int i = objectMapIdPath.size(); i < locatorPath.size(); i++) {
        mixedLocator.append(LocatorUtil.getLocator(locatorPath.get(i)));
      }

      return mixedLocator.toString();
    }
  }

  @Override
  public void removeObjectMapEntry(ObjectMapMergeResult objectMapMergeResult) {
    removeObjectMapEntry(objectMapMergeResult.getObjectMapId(),
        objectMapMergeResult.getNewlyAddedLevels());
  }

  /**
   * Trims each removal so entries on the path shared with the id to keep survive. Keeping "A.B.C"
   * and removing "A.B.D" with two newly added levels gives a common path "A.B" of size 2. That
   * yields min(2, 3 - 2) = 1, so only D goes.
   */
  @Override
  public void removeObjectMapEntries(List<ObjectMapMergeResult> objectMapMergeResults,
      String objectMapIdToKeep) {
    ObjectMapIdPath pathToKeep;
    if (LocatorClassifier.LocatorType.ObjectMapId == LocatorClassifier.classify(objectMapIdToKeep)) {
      pathToKeep = new ObjectMapIdPath(objectMapIdToKeep);
    } else {
      // an xpath or mixed locator shares no common path with the entries to remove
      pathToKeep = new ObjectMapIdPath();
    }
    for (ObjectMapMergeResult toRemove : objectMapMergeResults) {
      ObjectMapIdPath pathToRemove = new ObjectMapIdPath(toRemove.getObjectMapId());
      ObjectMapIdPath commonPath = pathToKeep.getCommonPath(pathToRemove);
      int levelsToRemove = Math.min(toRemove.getNewlyAddedLevels(),
          pathToRemove.size() - commonPath.size());
      removeObjectMapEntry(pathToRemove.toString(), levelsToRemove);
    }
  }

  /**
   * Parses the XPath for the id into root nodes and reads the i-th node as the i-th id segment. It
   * searches from the end for the last node of an ignored class and keeps only the ids after it.
   * For ids A.B.C with only B's node ignored, the result is "C". If the last node itself is
   * ignored, the full id is kept.
   */
  @Override
  public String createShortenedObjectMapId(String objectMapId,
      List<String> ignoreClassNames) {
    List<Node> rootNodes = new XPathParser().parse(lookupXPath(objectMapId)).getRootNodes();
    ObjectMapIdPath objectMapIdPath = new ObjectMapIdPath(objectMapId);
    // if the last node is of an ignored class, the full object map id is kept
    Node lastNode = rootNodes.get(rootNodes.size() - 1);
    if (matchesClassName(lastNode, ignoreClassNames)) {
      return objectMapIdPath.toString();
    }
    for (int i = rootNodes.size() - 1; i >= 0; i--) {
      Node currentNode = rootNodes.get(i);
      if (matchesClassName(currentNode, ignoreClassNames)) {
        return new ObjectMapIdPath(objectMapIdPath.getIds().subList(i + 1, objectMapIdPath.size()))
            .toString();
      }
    }

    return objectMapIdPath.toString();
  }

  /**
   * Exact, case-sensitive comparison of the node's locator class name against the list.
   */
  private boolean matchesClassName(Node node, List<String> ignoreClassNames) {
    return ignoreClassNames.stream()
        .anyMatch(XPathUtils.getLocatorClassName(node)::equals);
  }

  /**
   * Zero or negative levels, or an id that no longer resolves, do nothing. When the levels equal
   * the entry's depth, the whole tree was new, so its map is dropped. Otherwise entries are
   * detached from the deepest up; for depth 4 and 2 levels, path indices 3 and 2 are removed.
   */
  private void removeObjectMapEntry(String objectMapId, int levelsToRemove) {
    if (levelsToRemove > 0) {
      ObjectMapIdPath idPath = new ObjectMapIdPath(objectMapId);
      ObjectMapEntry entry = getObjectMapEntryForObjectMapId(idPath);
      int depth = entry != null ? entry.getDepth() : 0;

      if (depth == levelsToRemove) {
        ObjectMap objectMap = getObjectMapThatContainsRootId(
            new ObjectMapIdPath(entry.getFullId()).getTopLevelId());
        mObjectMaps.remove(objectMap);
      } else if (depth > 0) {
        for (int i = (depth - 1); i >= (depth - levelsToRemove); i--) {
          ObjectMapEntry toRemove = entry.getPath().get(i);
          toRemove.getParent().removeChild(toRemove);
        }
      }
    }
  }

  /**
   * Uses the class-map-based default naming, so setClassMap must have run.
   */
  @Override
  public ObjectMapMergeResult mergeLocatorIntoObjectMap(RecordedObject recordedObject) {
    ILocatorNameProvider objectMapIdProvider = getDefaultLocatorNameProvider();
    return mergeLocatorIntoObjectMap(recordedObject, objectMapIdProvider);
  }

  /**
   * <p>Merges the locator bound to the recorded action into the object map.
   * The ObjectMapId to use is provided by the callee for 2 reasons:
   * <ol>
   * <li>Callee knows best which the smallest locator is that needs to be written to the Object Map</li>
   * <li>Callee knows best which ObjectMapId makes sense if another part of the object map has to be written</li>
   * </ol></p>
   *
   * @param recordedObject the recorded object with object map id and locator info
   * @param objectMapId    the callee provided object map id for the part of the locator that needs to be written into the Object Map
   */
  @Override
  public void mergeLocatorIntoObjectMap(RecordedObject recordedObject, String objectMapId) {
    // Finds the deepest existing prefix of the given id. With none, it falls back to locator-based
    // merging that uses this id for naming. Otherwise the locator must split into exactly one
    // level per id segment, or IllegalStateException is thrown. Missing levels are then created in
    // order, pairing the i-th id segment with the i-th locator level, starting at the existing
    // entry's depth.
    ObjectMapIdPath objectMapIdPath = new ObjectMapIdPath(objectMapId);

    ObjectMapEntry lastExistingEntry = getLastExistingEntryForObjectMapId(objectMapIdPath);
    ILocatorNameProvider objectMapIdProvider = new LocatorNameProviderForPredefinedObjectMapId(
        recordedObject, objectMapIdPath, mClassMap);

    if (lastExistingEntry == null) {
      // if none of the ObjectMapIds on the path exists yet, fall back to locator based logic
      mergeLocatorIntoObjectMap(recordedObject, objectMapIdProvider);
    } else {
      List<List<LocatorInfo>> subLocators =
          mLocatorHierachySplitter.splitHierchies(recordedObject.getFullLocatorInfos());

      if (subLocators.size() != objectMapIdPath.size()) {
        throw new IllegalStateException();
      }

      ObjectMapEntry parent = lastExistingEntry;
      for (int i = lastExistingEntry.getDepth(); i < subLocators.size(); i++) {
        String xpath = LocatorUtil.getLocator(subLocators.get(i));
        String childId = objectMapIdPath.getIds().get(i);
        ObjectMapEntry newChild = addNewChildObjectMapEntry(parent, xpath, childId);
        parent = newChild;
      }
    }
  }

  /**
   * Tries the longest prefix first, so "A.B.C" checks "A.B.C", then "A.B", then "A".
   */
  private ObjectMapEntry getLastExistingEntryForObjectMapId(ObjectMapIdPath objectMapId) {
    List<String> ids = objectMapId.getIds();
    // search from the end of the path, if exists, return it
    for (int i = ids.size() - 1; i >= 0; i--) {
      ObjectMapEntry result = getObjectMapEntryForObjectMapId(
          new ObjectMapIdPath(ids.subList(0, i + 1)));
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Already complete when the deepest existing entry's depth equals the id segments plus locator
   * levels. Otherwise new entries start at existing depth minus id size. For id "A", three locator
   * levels and existing depth 2, start is 1 and two entries are added. Level 0 with nothing
   * existing creates a whole new map; deeper names are made unique against siblings in every map.
   */
  private ObjectMapMergeResult mergeLocatorIntoObjectMap(RecordedObject recordedObject,
      ILocatorNameProvider objectMapIdProvider) {
    ObjectMapEntry newChild = null;
    ObjectMapEntry lastExistingEntry = findDeepestExistingEntry(recordedObject);
    ObjectMapIdPath parentObjectMapIdPath = new ObjectMapIdPath(
        recordedObject.getObjectMapId());
    List<List<LocatorInfo>> locators = getLocatorsAfterObjectMapId(recordedObject);

    if (lastExistingEntry == null ||
        lastExistingEntry.getDepth() != (parentObjectMapIdPath.size() + locators.size())) {
      mLogger.debug("Inserting locator '{}'", LocatorUtil.getLocator(recordedObject));

      int existingHierarchies = (lastExistingEntry == null ? 0 : lastExistingEntry.getDepth());
      ObjectMapEntry parent = lastExistingEntry;
      int start = existingHierarchies - parentObjectMapIdPath.size();
      for (int i = start; i < locators.size(); i++) {
        if (existingHierarchies == 0 && i == 0) {
          newChild = createNewObjectMapForTopLevelLocator(objectMapIdProvider, locators);
        } else {
          List<LocatorInfo> subLocator = locators.get(i);
          Map<String, String> usedObjectMapIds = getUsedIds(parent);
          String xpath = LocatorUtil.getLocator(subLocator);
          String id = objectMapIdProvider.getUniqueNameForLocator(xpath, usedObjectMapIds);
          newChild = addNewChildObjectMapEntry(parent, xpath, id);
        }
        parent = newChild;
      }
    } else {
      mLogger.debug("The locator '{}' is already completely in the object map",
          LocatorUtil.getLocator(recordedObject));
    }
    if (newChild != null) {
      return createMergeResultForNewEntry(lastExistingEntry, newChild);
    } else {
      return createMergeResultForExistingEntry(lastExistingEntry);
    }
  }

  /**
   * The newly-added mark lets later merge results and map update tracking tell new entries apart
   * from loaded ones.
   */
  private ObjectMapEntry addNewChildObjectMapEntry(ObjectMapEntry parent, String xpath,
      String id) {
    ObjectMapEntry newChild = new ObjectMapEntry(id, xpath);
    newChild.markAsNewlyAdded();
    parent.addChild(newChild);
    return newChild;
  }

  /**
   * Splits only the part of the recorded locator that follows its object map id, if there is one.
   */
  private List<List<LocatorInfo>> getLocatorsAfterObjectMapId(RecordedObject recordedObject) {
    return mLocatorHierachySplitter.splitHierchies(recordedObject.getLocatorInfosAfterObjectMapId());
  }

  /**
   * Without an id, the search starts at all roots. With an id, that entry must exist, or
   * IllegalStateException is thrown. Its children are then searched for the remaining locator
   * levels, and the id's own entry is kept when none of them match.
   */
  private ObjectMapEntry findDeepestExistingEntry(
      RecordedObject recordedObject) {
    List<List<LocatorInfo>> locatorsAfterObjectMapId = getLocatorsAfterObjectMapId(recordedObject);

    ObjectMapEntry lastExistingEntry;
    if (!recordedObject.hasObjectMapId()) {
      lastExistingEntry = findDeepestExistingEntryByLocator(
          getRootNodes(), locatorsAfterObjectMapId);
    } else {
      ObjectMapIdPath existingObjectMapId = new ObjectMapIdPath(
          recordedObject.getObjectMapId());
      lastExistingEntry = getObjectMapEntryForObjectMapId(existingObjectMapId);
      if (lastExistingEntry == null) {
        throw new IllegalStateException(
            "Parent '" + existingObjectMapId + "' is not in the object map");
      }
      // search below the given parent for entries matching the remaining locators
      ObjectMapEntry lastExistingEntriesWithSameLocator = findDeepestExistingEntryByLocator(
          new ArrayList<ObjectMapEntry>(lastExistingEntry.getChildren()),
          locatorsAfterObjectMapId);
      if (lastExistingEntriesWithSameLocator != null) {
        //If an ObjectMapEntry with the same locator has been found, make this one the last existing entry
        lastExistingEntry = lastExistingEntriesWithSameLocator;
      }
    }
    return lastExistingEntry;
  }

  /**
   * The new map is added to the list before it has a root; getRootNodes skips rootless maps, so
   * the uniqueness check below ignores it. A BrowserApplication with a usable URL is named from
   * its URL pattern and stores it. Otherwise it is named from its locator and stores an empty
   * pattern.
   */
  private ObjectMapEntry createNewObjectMapForTopLevelLocator(ILocatorNameProvider objectMapIdProvider,
                                                              List<List<LocatorInfo>> locatorPath) {
    List<LocatorInfo> topLevelLocator = locatorPath.get(0);

    String browserApplicationUrl = retrieveBrowserApplicationUrl(locatorPath, topLevelLocator);

    String topLevelLocatorString = LocatorUtil.getLocator(topLevelLocator);

    ObjectMap newObjectMap = new ObjectMap();

    mObjectMaps.add(newObjectMap);

    ObjectMapEntry rootEntry;
    if ("BrowserApplication".equals(topLevelLocator.get(0).getClassName())) {
      String urlPattern = "";
      String topLevelId;
      if(isUrlPatternCandidate(browserApplicationUrl)) {
        urlPattern = extractUrlPattern(browserApplicationUrl);
        topLevelId = objectMapIdProvider.getUniqueNameForUrlPattern(urlPattern, getIds(getRootNodes()));
      } else {
        topLevelId = objectMapIdProvider.getUniqueNameForLocator(topLevelLocator, getIds(getRootNodes()));
      }

      rootEntry = new ObjectMapEntry(topLevelId,
          topLevelLocatorString);
      rootEntry.setUrlPattern(urlPattern);
    } else {
      String topLevelId = objectMapIdProvider.getUniqueNameForLocator(topLevelLocator, getIds(getRootNodes()));
      rootEntry = new ObjectMapEntry(topLevelId, topLevelLocatorString);
    }

    rootEntry.markAsNewlyAdded();

    newObjectMap.setRoot(rootEntry);
    return rootEntry;
  }

  /**
   * Pairs locators and class names by position, giving null once the names run out. Empty or null
   * locators are skipped with a warning but still use up a name. The class name is set on the
   * resulting entry, even one that already existed. The cache is invalidated once, after all
   * merges.
   */
  @Override
  public void mergeLocatorsIntoObjectMap(Collection<List<LocatorInfo>> locators,
                                         Collection<String> specifiedClassNames, ILocatorNameProvider objectMapIdProvider) {
    // zip both lists together
    Iterator<String> specifiedClassNameIterator = specifiedClassNames.iterator();

    for (List<LocatorInfo> locator : locators) {
      String specifiedClassName = specifiedClassNameIterator.hasNext() ?
          specifiedClassNameIterator.next() : null;
      if (locator != null && !locator.isEmpty()) {
        ObjectMapMergeResult mergeResult = mergeLocatorIntoObjectMap(RecordedObject.createWithLocatorInfos(locator), objectMapIdProvider);
        ObjectMapEntry objectMapEntry = getObjectMapEntryForObjectMapId(new ObjectMapIdPath(mergeResult.getObjectMapId()));
        objectMapEntry.setSpecifiedClassName(specifiedClassName);
      } else {
        mLogger.warn("Cannot merge empty locator into object map");
      }
    }
    mXPathParser.invalidateCache();
  }

  /**
   * Replaces all loaded maps with just this file. If that map has a URL pattern, it is copied into
   * the first locator info of an id-less recorded object. If the merge then had to create a second
   * map, the locator did not fit the file, so the new map is removed and null is returned.
   */
  @Override
  public ObjectMapMergeResult forceMergeLocatorIntoObjectMap(RecordedObject recordedObject, AssetFile objectMapFile) {
    setObjectMapFiles(Collections.singletonList(objectMapFile));
    if (!mObjectMaps.isEmpty()) {
      String urlPattern = mObjectMaps.get(0).getUrlPattern();
      if (StringUtils.isNotEmpty(urlPattern) && !recordedObject.hasObjectMapId() && recordedObject.hasLocatorInfos()) {
        // add url pattern to creating deepest entry
        LocatorUtils.addUrlToLocatorInfo(recordedObject.getLocatorInfosAfterObjectMapId().get(0), urlPattern);
      }
    }

    ObjectMapMergeResult mergeResult = mergeLocatorIntoObjectMap(recordedObject);
    if (mergeResult.isNewObjectMap() && mObjectMaps.size() > 1) {
      // roll back
      removeObjectMapEntry(mergeResult);
      return null;
    }

    return mergeResult;
  }

  /**
   * Uses the caching parser, unlike the mixed-parent branch in lookupXPath, which builds its own
   * parser.
   */
  private List<LocatorInfo> parseLocatorInfos(String locator) {
    return mLocatorInfoParser.parseLocatorInfosFromXPath(locator);
  }

  /**
   * Null until setClassMap has run.
   */
  @Override
  public ILocatorNameProvider getDefaultLocatorNameProvider() {
    return mDefaultObjectMapIdProvider;
  }

  private String extractUrlPattern(String browserApplicationUrl) {
    assert(isUrlPatternCandidate(browserApplicationUrl));

    URL url = parseURL(browserApplicationUrl);
    if(null == url) {
      // support urls with missing protocol
      url = parseURL("http://" + browserApplicationUrl);
    }

    if(null != url) {
      String host = url.getHost();
      if (StringUtils.isNotEmpty(host)) {
        if (host.startsWith(WWW_DOT)) {
          host = host.substring(WWW_DOT.length());
        }
        return "*" + host + "*";
      }

      String path = url.getPath();
      if (StringUtils.isNotEmpty(path)) {
        return "*" + new File(path).getName() + "*";
      }
    }

    mLogger.warn("Cannot parse BrowserApplication pattern from url, invalid format: '{}'",
                 browserApplicationUrl);

    return "*" + browserApplicationUrl + "*";
  }

  /**
   * Null, blank and "about:blank" yield no pattern, so the root is named from its locator instead.
   */
  private boolean isUrlPatternCandidate(String url) {
    if(url == null) {
      return false;
    } else if(url.trim().isEmpty()) {
      return false;
    } else if("about:blank".equals(url)) {
      return false;
    }

    return true;
  }

  /**
   * Returning null lets extractUrlPattern retry with a protocol prefix.
   */
  private URL parseURL(String urlString) {
    try {
      return new URL(urlString);
    } catch (MalformedURLException e) {
      // fail silently as this is handled specifically
      return null;
    }
  }

  /**
   * Gathers the children of every entry sharing the parent's full id across all maps, so a new id
   * is unique across maps that share that root. Duplicate ids collapse into one key, and the later
   * class name wins.
   */
  private Map<String /*objectMapId*/, String /*className*/> getUsedIds(
      ObjectMapEntry parent) {
    List<ObjectMapEntry> allLastExistingEntries = getAllObjectMapEntriesForObjectMapIdPath(
        new ObjectMapIdPath(parent.getFullId()));
    Collection<ObjectMapEntry> children = new ArrayList<>();
    for (ObjectMapEntry lastExistingEntry : allLastExistingEntries) {
      children.addAll(lastExistingEntry.getChildren());
    }
    return getIds(children);
  }

  /**
   * Maps each child id to the class name extracted from its full locator; the LinkedHashMap keeps
   * first-seen order.
   */
  private Map<String /*objectMapId*/, String /*className*/> getIds(
      Collection<ObjectMapEntry> children) {
    Map<String, String> result = new LinkedHashMap<>();
    for (ObjectMapEntry child : children) {
      String className = mClassNameExtractor.extractLocatorClassName(child.getFullLocator());
      result.put(child.getId(), className);
    }
    return result;
  }

  /**
   * Parses with the caching parser and then runs the same level-by-level check as contains.
   */
  @Override
  public boolean containsXPath(String xpathLocator) {
    List<LocatorInfo> locatorInfos = parseLocatorInfos(xpathLocator);
    return contains(locatorInfos);
  }

  /**
   * True only when every hierarchy level is resolved.
   */
  @Override
  public boolean contains(List<LocatorInfo> locator) {
    List<List<LocatorInfo>> locatorPath = mLocatorHierachySplitter.splitHierchies(locator);
    return containsLocatorPath(locatorPath);
  }

  /**
   * A partial match gives a shorter id path, so the sizes differ and the result is false.
   */
  private boolean containsLocatorPath(List<List<LocatorInfo>> locatorPath) {
    return getObjectMapIdPathForLocatorPath(locatorPath).size() == locatorPath.size();
  }

  /**
   * Filter all children of the parents by the given locator
   */
  private List<ObjectMapEntry> findChildrenByLocator(List<ObjectMapEntry> parents,
                                                     List<LocatorInfo> locator) {
    List<ObjectMapEntry> result = new ArrayList<>();
    for (ObjectMapEntry parent : parents) {
        // A null URL means child levels are matched only by locator string, which skips children
        // that carry a URL pattern.
        result.addAll(filterByLocator(parent.getChildren(), locator, null));
    }
    return result;
  }

  /**
   * Filter the entries by the given locator, by url pattern if a url is given
   */
  private List<ObjectMapEntry> filterByLocator(Collection<ObjectMapEntry> entries, List<LocatorInfo> locator, String url) {
    // Callers must pass a non-empty locator; a non-null URL switches to URL-pattern matching.
    assert(!locator.isEmpty());

    if(url != null) {
      return matchByUrlPattern(url, entries, locator);
    } else {
      return matchByLocatorString(entries, locator);
    }
  }

  /**
   * Case sensitivity of attribute matching comes from the option service at each call, so changing
   * the option takes effect without a rebuild.
   */
  @Override
  public StringPatternMatcherBase getLocatorValueMatcher() {
    return PatternMatchUtil.createStringPatternMatcher(
            (Boolean)mOptionService.getOption("OPT_LOCATOR_ATTRIBUTES_CASE_SENSITIVE"));
  }

  private List<ObjectMapEntry> matchByLocatorString(Collection<ObjectMapEntry> entries, List<LocatorInfo> recordedLocator) {
    List<ObjectMapEntry> result = new ArrayList<>();
    for (ObjectMapEntry entry : entries) {
      // Entries with a URL pattern are only considered when a URL is available, in
      // matchByUrlPattern.
      if(entry.hasValidUrlPatternValue()) {
        continue;
      }

      if(matchesByLocatorString(recordedLocator, entry)) {
        result.add(entry);
      }
    }

    return result;
  }

  /**
   * Tries a locator match first, then for Flex classes the attribute-based heuristic. Either way
   * the entry also needs a valid id.
   */
  private boolean matchesByLocatorString(List<LocatorInfo> recordedLocator, ObjectMapEntry entry) {
    String recordedLocatorString = LocatorUtil.getLocator(recordedLocator);

    if (LocatorMatcher.matches(entry.getLocator(), recordedLocatorString) && hasValidId(entry)) {
      return true;
    } else if (isFlexObject(recordedLocator) &&
        mLocatorAttributeBasedMergeHeuristic.matches(entry, recordedLocator) &&
        hasValidId(entry)) {
      return true;
    }

    return false;
  }

  /**
   * We do not consider entries with invalid or no id
   */
  private boolean hasValidId(ObjectMapEntry entry) {
    return mObjectMapIdValidator.isValidObjectMapId(entry.getId());
  }

  /**
   * Splits entries by whether they carry a valid URL pattern. Entries whose pattern matches the
   * URL case-sensitively, and whose locator matches, win outright. Entries without a pattern are
   * considered only when no patterned entry matched.
   */
  private List<ObjectMapEntry> matchByUrlPattern(String url, Collection<ObjectMapEntry> entries, List<LocatorInfo> locator) {
    List<ObjectMapEntry> result = new ArrayList<>();

    List<ObjectMapEntry> entriesWithUrlPattern = new ArrayList<>();
    List<ObjectMapEntry> entriesWithoutUrlPattern = new ArrayList<>();

    for (ObjectMapEntry entry : entries) {
      if(entry.hasValidUrlPatternValue()) {
        entriesWithUrlPattern.add(entry);
      } else {
        entriesWithoutUrlPattern.add(entry);
      }
    }

    // match entries with url pattern against current url
    for (ObjectMapEntry entry : entriesWithUrlPattern) {
      if (new Pattern(entry.getUrlPattern()).matchesCaseSensitive(url)
              && matchesByLocatorString(locator, entry)) {
        result.add(entry);
      }
    }

    // url pattern are optional attributes and need to be matched only if defined
    // in case all entries have url pattern defined, but none of them matched against current url, match entries without url pattern
    // in case there is at least one entry with matching url pattern available, ignore matches of entries without url pattern
    if(result.isEmpty()) {
      result.addAll(matchByLocatorString(entriesWithoutUrlPattern, locator));
    }

    return result;
  }

  /**
   * Empties the list in place but does not invalidate the parser cache, unlike setObjectMaps.
   */
  @Override
  public void clear() {
    mObjectMaps.clear();
  }

  /**
   * Filters by each map's own updated flag, in load order.
   */
  @Override
  public List<ObjectMap> getUpdatedObjectMaps() {
    List<ObjectMap> result = new ArrayList<ObjectMap>();
    for (ObjectMap objectMap : mObjectMaps) {
      if (objectMap.isUpdated()) {
        result.add(objectMap);
      }
    }
    return result;
  }

  /**
   * New maps include those created by createNewObjectMapForTopLevelLocator during merging.
   */
  @Override
  public List<ObjectMap> getNewObjectMaps() {
    List<ObjectMap> result = new ArrayList<ObjectMap>();
    for (ObjectMap objectMap : mObjectMaps) {
      if (objectMap.isNew()) {
        result.add(objectMap);
      }
    }
    return result;
  }

  /**
   * A stable split: current-project maps first, then the rest, each part keeping load order.
   * Root-id resolution depends on this order.
   */
  @Override
  public List<ObjectMap> getObjectMaps() {
    // order ObjectMaps: the ones in the currently loaded project come first
    List<ObjectMap> orderedObjectMaps = new ArrayList<>();

    // find ObjectMaps in current project
    for (ObjectMap objectMap : mObjectMaps) {
      if (objectMap.isInCurrentProject()) {
        orderedObjectMaps.add(objectMap);
      }
    }
    // add all ObjectMaps which are NOT in the current project
    for (ObjectMap objectMap : mObjectMaps) {
      if (!objectMap.isInCurrentProject()) {
        orderedObjectMaps.add(objectMap);
      }
    }
    return orderedObjectMaps;
  }

  /**
   * When the source has an id, the URL pattern comes from the first map whose root id equals the
   * plain first id segment and has a pattern. Otherwise the source's browser window URL is used.
   * The URL is added only when the target's first locator info is a BrowserApplication.
   */
  @Override
  public void copyUrlFromBrowserWindowToBrowserApplication(RecordedObject srcObject,
                                                           RecordedObject targetObject) {
    if(!targetObject.hasLocatorInfos()) {
      // ObjectMapId only => nothing to do
      return;
    }

    String url = null;
    if(srcObject.hasObjectMapId()) {
      String topLevelObjectMapId = new ObjectMapIdPath(srcObject.getObjectMapId()).getIds().get(0);
      for(final ObjectMap objectMap : mObjectMaps) {
        if(!objectMap.getRoot().getId().equals(topLevelObjectMapId)) {
          continue;
        }

        if(StringUtils.isNotEmpty(objectMap.getUrlPattern())) {
          url = objectMap.getUrlPattern();
          break;
        }
      }
    } else {
      url = ObjectMapUtils.retrieveBrowserWindowUrl(srcObject.getLocatorInfosAfterObjectMapId());
    }

    if(url != null) {
      LocatorInfo browserApplication = targetObject.getLocatorInfosAfterObjectMapId().get(0);
      if("BrowserApplication".equals(browserApplication.getClassName())) {
        LocatorUtils.addUrlToLocatorInfo(browserApplication,
                                         url);
      }
    }

  }

  /**
   * Android asset URLs count as no URL. A map is skipped unless its URL pattern matches the URL,
   * whenever either is non-empty. A map without a pattern, given no URL, is always searched.
   */
  @Override
  public List<LocatorProposal> getLocatorProposals(String className, Map<String, Object> attributes, String url) {
    if(url != null && url.startsWith("file:///android_asset")) {
      // android asset urls are treated as if no url was given
      url = null;
    }
    List<LocatorProposal> result = new ArrayList<>();
    for(ObjectMap objectMap : mObjectMaps) {
      if(StringUtils.isNotEmpty(objectMap.getUrlPattern()) || StringUtils.isNotEmpty(url)) {
        if (!new Pattern(objectMap.getUrlPattern()).matchesCaseSensitive(url)) {
          continue;
        }
      }

      getLocatorProposalsRecursive(result, objectMap.getRoot(), className, attributes);
    }
    return result;
  }

  /**
   * Stops descending at a matching entry, so none of its descendants are proposed.
   */
  private void getLocatorProposalsRecursive(List<LocatorProposal> result, ObjectMapEntry objectMapEntry, String className, Map<String, Object> attributes) {
    if(matches(objectMapEntry, className, attributes)) {
      result.add(createLocatorProposal(objectMapEntry));
    } else {
      for(ObjectMapEntry child : objectMapEntry.getChildren()) {
        getLocatorProposalsRecursive(result, child, className, attributes);
      }
    }
  }

  /**
   * The first loaded map's namespace counts as the current project's. An entry from another
   * namespace is prefixed "namespace:" only when its root id occurs in more than one map, which
   * keeps it unambiguous.
   */
  private LocatorProposal createLocatorProposal(final ObjectMapEntry objectMapEntry) {
    String objectMapId = objectMapEntry.getFullId();

    String assetNamespaceOfCurrentProject = mObjectMaps.get(0).getAssetNamespace();
    String assetNamespace = objectMapEntry.getContainingObjectMap().getAssetNamespace();
    if(!StringUtils.equals(assetNamespace, assetNamespaceOfCurrentProject)) {
      String rootId = new ObjectMapIdPath(objectMapEntry.getFullId()).getTopLevelId();
      if(getObjectMapsThatContainRootId(rootId).size() > 1) {
        objectMapId = prefixWithAssetNamespace(objectMapId, assetNamespace);
      }
    }
    return new LocatorProposal(objectMapId, objectMapEntry.getFullLocator());
  }

  private String prefixWithAssetNamespace(String objectMapId, String assetNamespace) {
    return assetNamespace + ":" + objectMapId;
  }

  /**
   * A locator that fails to parse counts as no match instead of aborting the proposal search.
   */
  private boolean matches(final ObjectMapEntry objectMapEntry, final String className, final Map<String, Object> attributes) {
    try {
      Node classNameNode = parseClassNameNode(objectMapEntry);
      return matchesClassName(classNameNode, className)
          && matchesAttributes(classNameNode, attributes);
    } catch (InvalidXPathException e) {
      // locators that are no valid xpath do not match
      return false;
    }
  }

  /**
   * Takes the last hierarchy level of the entry's own locator and reads its first child node as
   * the class name node.
   */
  private Node parseClassNameNode(final ObjectMapEntry objectMapEntry) {
    Tree locatorTree = mXPathParser.parse(objectMapEntry.getLocator());

    Node rootNode = locatorTree.getLastRootNode();
    return rootNode.getChildren().get(0);
  }

  /**
   * A "*" class matches any class; otherwise names are compared ignoring case.
   */
  private boolean matchesClassName(final Node classNameNode, final String className) {
    return "*".equals(classNameNode.getData()) || StringUtils.equalsIgnoreCase(className, classNameNode.getData());
  }

  private boolean matchesAttributes(final Node classNameNode, final Map<String, Object> attributes) {
    return mAttributeMatcher.matchesAttributes(classNameNode, new MapBasedAttributeGetter(attributes));
  }

  @Override
  public boolean startsNewHierarchy(String className) {
    return mLocatorHierachySplitter.startsNewHierarchy(className);
  }

  /**
   * The recording mode is read from the option service at each call, as an integer converted by
   * ObjectMapRecordingMode.
   */
  @Override
  public ObjectMapRecordingMode getObjectMapRecordingMode() {
    return ObjectMapRecordingMode.fromInt((Integer) mOptionService.getOption("OPT_RECORD_OBJECTMAPS_MODE"));
  }

  /**
   * Counts the levels created by this merge. With an existing depth of 2 and a new child at depth
   * 4, the count is 2; with nothing existing, it is the child's full depth.
   */
  private ObjectMapMergeResult createMergeResultForNewEntry(
      ObjectMapEntry lastExistingEntry, ObjectMapEntry newChild) {
    ObjectMap objectMap = newChild.getContainingObjectMap();
    int newLevels = lastExistingEntry == null ? newChild.getDepth() :
        newChild.getDepth() - lastExistingEntry.getDepth();
    return new ObjectMapMergeResult(newChild.getFullId(), newLevels, objectMap.getAssetFile(),
        objectMap.isNew());
  }

  /**
   * Reports zero new levels and never a new map, so removing by this result removes nothing.
   */
  private ObjectMapMergeResult createMergeResultForExistingEntry(
      ObjectMapEntry existingEntry) {
    return new ObjectMapMergeResult(existingEntry.getFullId(), 0,
        existingEntry.getContainingObjectMap().getAssetFile(), false);
  }

  /**
   * For a Flex object, the id is moved to the deepest existing entry and as many leading locator
   * infos as the id grew are dropped. Original id "A" and existing "A.B.C" give a difference of 2,
   * so two infos are removed. Otherwise the object is returned unchanged.
   */
  @Override
  public RecordedObject reuseObjectMapIdForFlexObject(RecordedObject recordedObject) {
    if(recordedObject.hasLocatorInfos()) {
      List<LocatorInfo> originalLocators = recordedObject.getLocatorInfosAfterObjectMapId();
      if (isFlexObject(originalLocators)) {
        ObjectMapEntry deepestExistingEntry = findDeepestExistingEntry(recordedObject);
        if (deepestExistingEntry != null) {
          ObjectMapIdPath originalObjectMapIdPath = new ObjectMapIdPath(recordedObject.getObjectMapId());
          ObjectMapIdPath newObjectMapIdPath = new ObjectMapIdPath(deepestExistingEntry.getFullId());
          int diff = newObjectMapIdPath.size() - originalObjectMapIdPath.size();
          if (diff > 0) {
            List<LocatorInfo> newLocators = originalLocators.subList(diff, originalLocators.size());
            return new RecordedObject(newObjectMapIdPath.toString(), newLocators,
                recordedObject.getFullLocatorInfos(), Collections.emptyList());
          }
        }
      }
    }

    return recordedObject;
  }

  /**
   * Looks only at the last locator info, so the list must be non-empty. Classes unknown to the
   * class map are not Flex.
   */
  private boolean isFlexObject(List<LocatorInfo> recordedLocator) {
    String className = recordedLocator.get(recordedLocator.size() - 1).getClassName();
    IClassDefinition classDefinition = mClassMap.findClass(className);
    return classDefinition != null && "Flex".equals(classDefinition.getSourceTechDomain());
  }

  /**
   * Parses the file afresh, leaving loaded maps untouched. It builds a new root with the same
   * locator, children, URL pattern and class name, and returns that parsed map's asset file.
   */
  @Override
  public AssetFile updateRootId(AssetFile objectMapFile, String newRootId) {
    ObjectMap objectMap = mObjectMapParser.parse(objectMapFile);
    ObjectMapEntry originalRootNode = objectMap.getRoot();
    ObjectMapEntry newRootNode = new ObjectMapEntry(newRootId, originalRootNode.getLocator(), originalRootNode.getChildren(), originalRootNode.getUrlPattern());
    newRootNode.setSpecifiedClassName(originalRootNode.getSpecifiedClassName());
    objectMap.setRoot(newRootNode);
    return objectMap.getAssetFile();
  }
}
