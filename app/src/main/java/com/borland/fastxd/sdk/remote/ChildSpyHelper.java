package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * A helper for getting information for ChildSpys.
 */
public class ChildSpyHelper {
  /**
   * Id sent to the handler on every remote fetch; fixed for the lifetime of this helper.
   */
  private final int mChildSpyId;
  /**
   * Stays null until the first successful remote fetch and keeps its last value after a later
   * failure.
   */
  private ObjectDefinition mRemoteObjectDefinition = null;
  /**
   * A non-null value marks that a remote fetch has succeeded at least once; ensureRemoteInfos
   * relies on this.
   */
  private List<String> mRemoteClassHierarchy = null;
  private final IChildSpyHandler mChildSpyHandler;

  public ChildSpyHelper(int childSpyId, IChildSpyHandler childSpyHandler) {
    mChildSpyId = childSpyId;
    mChildSpyHandler = childSpyHandler;
  }

  /**
   * Gets the relevant object definition information. Returns an object definition which has the
   * linked spy object definition set. That object definition gives access to the original spy data.
   * If the remote information cannot be obtained, the local spy object definition is returned.
   *
   * @param includeInfosForDesignTimeEditing passed to the local spy handler when the remote
   *        information is not available
   * @param customAttributes Custom Attributes to merge into the Definition or NULL if none
   * @return the combined object definition
   */
  public ObjectDefinition getObjectDefinition(boolean includeInfosForDesignTimeEditing,
      List<String> customAttributes) {
    
    ObjectDefinition resultObjectDefinition = new ObjectDefinition();

    // Without remote data the local definition is returned as is, with no linked definition
    // attached.
    if (!ensureRemoteInfos(customAttributes)) {
      return mChildSpyHandler.getSpyObjectDefinition(
          includeInfosForDesignTimeEditing,
          customAttributes);
    }

    ObjectDefinition childSpyObjectDefinition = getRemoteObjectDefinition();
    resultObjectDefinition.copyAttributes(childSpyObjectDefinition);

    /*
     * getting the directly associated SpyObjectDefinition that can only be found locally.
     */
    ObjectDefinition spyEssentialObjectDefinition =
        mChildSpyHandler.getSpyObjectDefinition(false, customAttributes);

    // The local rectangle takes precedence over the remote one; a null local rectangle keeps the
    // remote value.
    if (spyEssentialObjectDefinition.getRect() != null) {
      resultObjectDefinition.setRect(spyEssentialObjectDefinition.getRect());
    }

    // include the locally known attributes which are missing in the remote definition
    resultObjectDefinition.mergeNonExistentAttributesFrom(spyEssentialObjectDefinition);

    // Unwraps one level so the chain stays result -> local -> remote and does not grow with each
    // nesting.
    if (childSpyObjectDefinition.hasLinkedSpyObjectDef()) {
      // when we are a ChildSpy, we may have to handle the kind of reference recursive
      childSpyObjectDefinition = childSpyObjectDefinition.getLinkedSpyObjectDef();
    }

    // The local definition is changed here, so it must be a fresh object from the handler.
    spyEssentialObjectDefinition.setLinkedSpyObjectDef(childSpyObjectDefinition);
    resultObjectDefinition.setLinkedSpyObjectDef(spyEssentialObjectDefinition);

    return resultObjectDefinition;
  }
  
  /**
   * Indicates whether this spy extends the class with this name.
   */
  public boolean extendsClassWithName(String className) {
    List<String> customAttributes = new ArrayList<String>();
    customAttributes.add("UseCachedObjectDefinition");
    
    // A failed fetch is reported as not extending the class.
    if (ensureRemoteInfos(customAttributes)) {
      if (mRemoteClassHierarchy.contains(className)) {
        return true;
      }
    }

    return false;
  }

  private ObjectDefinition getRemoteObjectDefinition() {
    return mRemoteObjectDefinition;
  }

  private boolean ensureRemoteInfos(List<String> customAttributes) {
    // Cached data is reused only when no custom attributes are given. Any non-null list, including
    // the one built in extendsClassWithName, forces a new remote call.
    if (mRemoteClassHierarchy != null && customAttributes == null) {
      return true;
    }

    try {
      SpyObjectDefinitionServiceResult result =
          mChildSpyHandler.getChildSpyObjectDefinition(mChildSpyId, customAttributes);

      // On an unsuccessful result the earlier cached values are kept.
      if (!result.success()) {
        return false;
      }

      mRemoteObjectDefinition = result.getObjectDefinition();
      // Copied so that later changes to the result's list do not affect the cache.
      mRemoteClassHierarchy = new ArrayList<String>(result.getClassHierarchy());
    } catch (Exception e) {
      // Any exception from the handler is logged and reported as false.
      LoggerFactory.getLogger(getClass()).warn("Exception when filling remote spy info", e);

      return false;
    }
    return true;
  }
}
