package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.types.ClassMapMember;
import com.borland.fastxd.common.types.LocateResult;
import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.List;
import java.util.Map;

/**
 * Contains all service method which are useful for SPY's running within an AUT. This
 * interface has to be implemented by each SPY.
 */
public interface ISpyService {

    /**
     * Fills the complete path of the object given by aObjectHandle.
     *
     * @param aObjectHandle the object handle which identifier the object
     * for which the path should be filled.
     * @return the complete path.
     */
    ObjectDefinitionPath fillObjectDefinitionPath(int aObjectHandle);

    /**
     * Fills the {@link ObjectDefinition} for a given object with the given
     * identifier and sets the passed properties into the {@link ObjectDefinition}.
     *
     * @param aObjectHandle the object for which the {@link ObjectDefinition} should be filled.
     * @param aProperties the property names to be filled in {@link ObjectDefinition#getProperties()}.
     * @return the filled {@link ObjectDefinition}.
     */
    ObjectDefinition fillObjectDefinition(int aObjectHandle, List<String> aProperties);

    /**
     * Enumerate all children of the object given by aObjectHandle which may be interesting
     * for the recorder. To limit the search for performance reasons, a max children depth
     * is passed. For example passing depth=1 only returns
     * all direct children of aObjectHandle.
     *
     * @see {@link ITechDomainAgent#pushBlockingThreadSwitcher(Object)}, {@link ITechDomainAgent#onWakeBlockingThread()}
     *
     * @param aObjectHandle the object handle which identifier the parent object
     * for which all children should be enumerated.
     * @param aCaptureSettings settings to force a snapshot capture of visible children
     * - 0=no capture, 1=full capture, >1:version support
     * @param aDepth the depth to which objects should be enumerated, for all object enumeration use {@link Integer#MAX_VALUE}
     * @return the children, this {@link ObjectDefinitionNode} represents the root of the tree.
     */
    ObjectDefinitionNode enumChildren(int aObjectHandle, int aCaptureSettings, int aDepth);

    /**
     * Invokes a method onto the object given by aObjectHandle and returns
     * the return value of the method.
     * <b>It is up to the caller to ensure that the invoked method cannot cause a deadlock.</b>
     *
     * @see {@link ITechDomainAgent#pushBlockingThreadSwitcher(Object)}, {@link ITechDomainAgent#onWakeBlockingThread()}
     *
     * @param aObjectHandle the object handle which identifier the object
     * onto which the method should be invoked.
     * @param aClassMember the class name and the method name which defines the method which will be executed.
     * @param aParams the parameters for the method call.
     * @return the method's return value.
     */
    Object invokeMethod(int aObjectHandle, ClassMapMember aClassMember, List<NamedValue> aParams);

    /**
     * Return whether this spy has already been activated.
     * Usable to check what locators to consider for this spy.
     *
     * @return true if the spy is active, else false
     */
    boolean isActive();

    /**
     * Locates a child spy for the given link object.
     *
     * @param aLinkObj the link object of the child spy.
     * @param aFromSpyId the id of the requesting spy.
     * @param aFromSpyCapabilities the capabilities of the requesting spy.
     * @param aLocateSharedAsChild whether a shared spy should be located as child.
     * @return the result of the locate request.
     */
    LocateResult locateChildSpy(LinkObject aLinkObj, int aFromSpyId, int aFromSpyCapabilities, boolean aLocateSharedAsChild);

    /**
     * Removes the child spy with the given id.
     *
     * @param aSpyId the id of the child spy to be removed.
     */
    void removeChildSpy(int aSpyId);

    /**
     * Sets property values of the object given by aObjectHandle.
     *
     * @param aObjectHandle the handle of the object whose properties are set.
     * @param aPropertyValues the properties and their new values.
     */
    void setProperties(int aObjectHandle, Map<ClassMapMember, Object> aPropertyValues);

    /**
     * Request a promotion of one of the content spies to become the new agent spy.
     * If the specified spy is not a content spy, or it does not become the agent, this method returns false.
     * After this method returns, the specified spy must be the sole agent spy and all other spies must be content spies.
     *
     * @param aSpyId spyId of spy which should be promoted to agent spy.
     * @return value which determines if the promotion was successful.
     */
    boolean setActive(int aSpyId);

    /**
     * Return ticks since last request.
     * If there was recently a request, the agent should not perform
     * heavy actions like enumerating all top level windows and their children.
     *
     * @return ticks since last request
     */
    int getAliveTicks();

    /**
     * Aborts the current invoke.
     */
    void abortInvoke();

    /**
     * Requests the Spy to wait for the paint idle state.
     */
    void waitForPaintIdle();

    /**
     * Passes the link objects of the child spies to a spy which finds its child spies
     * (and its child spies and so on...) itself, so
     * it can ensure a valid Input-/Output-Mapping in locators includeing components of this spy.
     *
     * Note: The incoming list of child link objects must have the same position of the concatenated child spy
     * list of this spy, i.e. the list is sorted, so link objects with the same position are of the same object.
     *
     * @param aLinkObjects the new list of the link objects.
     */
    void setLinkObjectsOfChildSpiesWithProcessChildren(List<LinkObject> aLinkObjects);

    /**
     * Searches objects which match a given Tree, within the recursively
     * available spies (this spy and all child spies (and their child spies, etc..)).
     *
     * The locator's info will be set in the ObjectDefinition that has been found.
     *
     * @param aLocator locator for which objects should be searched.
     * @param aLinkObj link object to get spy's id, which has executed the locator
     * search.
     * @param aFindFirst indicates that the search should abort at the first match.
     * @return the matched {@link ObjectDefinition}s.
     */
    List<ObjectDefinition> find(Tree aLocator, int aLinkObj, boolean aFindFirst);

    /**
     * Returns the ids of all child spies.
     *
     * @param aObjects the objects to find the child object spies of
     * 
     * @return the spy IDs
     */
    List<Integer> getChildSpies(int aObjects);

    /**
     * Gets the unique locator of an object definition provided by the given link object and the object handle.
     *
     * @param aLocator the locator to be returned.
     * @param aLinkObj the link object of the spy providing the content of the object
     * @return the unique locator of the object.
     */
    RecordedObject getUniqueLocator(int aLocator, int aLinkObj);

    /**
     * Gets all properties of an object definition provided by the given link object and the object handle.
     *
     * @param aObjectHandle the handle of the object to get the properties from.
     * @param aOnlyNames determines if only property names or property names and values should be returned.
     * @param aForVerification determines if the properties should be optimized for verification.
     *
     * @return the properties of the object, either with or without property values.
     */
    List<NamedValue> getAllProperties(int aObjectHandle, boolean aOnlyNames, boolean aForVerification);

    /**
     * Gets only some properties of an object definition provided by the given link object and the object handle
     *
     * @param aObjectHandle the handle of the object to get the properties from.
     * @param aPropertyNames list of property names which should be queried.
     * @return the queried properties.
     */
    List<NamedValue> getProperties(int aObjectHandle, List<ClassMapMember> aPropertyNames);

    /**
     * Determines if the object given by aObjectHandle does exist or not.
     *
     * @param aObjectHandle the object handle which needs to be checked for existence in the Object-Mapping Table.
     * @return true if the object exists, else false.
     */
    boolean exists(int aObjectHandle);

    /**
     * Determines if the top level window containing this component is visible or not.
     *
     * @return true if the top level window is visible, else false.
     */
    boolean isVisible();

}
