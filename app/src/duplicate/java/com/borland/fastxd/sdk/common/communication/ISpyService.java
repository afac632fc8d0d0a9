/*
 * Declares the operations a spy offers on objects identified by integer ids. These cover building
 * object definitions and paths; enumerating, finding and locating children; reading and setting
 * properties; invoking members; and reporting activity, visibility and liveness.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.types.ClassMapMember;
import com.borland.fastxd.sdk.common.types.LinkObject;
import com.borland.fastxd.sdk.common.types.LocateResult;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.ObjectDefinitionNode;
import com.borland.fastxd.sdk.common.types.ObjectDefinitionPath;
import com.borland.fastxd.sdk.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.types.Tree;

import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface ISpyService {

  ObjectDefinitionPath fillObjectDefinitionPath(int control);

  /**
   * Declared never to return null, so callers can use the result directly.
   */
  @Nonnull
  ObjectDefinition fillObjectDefinition(int control, List<String> parentPath, ObjectDefinitionAttribute.ContentType content);

  /**
   * May return null, so callers must check the result before using it.
   */
  @CheckForNull
  ObjectDefinitionNode enumChildren(int linkObjectId, int allowedRecursionDepth, int childIndex);

  /**
   * Arguments arrive as named values and the result is an untyped Object, which callers must cast.
   */
  Object invokeMethod(int control, ClassMapMember member, List<NamedValue> parameters);

  boolean isActive();

  /**
   * Takes a parent link object, screen coordinates, and a flag telling whether the right mouse
   * button was used.
   */
  LocateResult locateChildSpy(LinkObject parentLinkObject, int screenCoordsX, int screenCoordsY, boolean isRightButton);

  void removeChildSpy(int control);

  void setProperties(int control, Map<ClassMapMember, Object> properties);

  boolean setActive(int control);

  int getAliveTicks();

  void abortInvoke();

  void waitForPaintIdle();

  void setLinkObjectsOfChildSpiesWithProcessChildren(List<LinkObject> childSpies);

  List<ObjectDefinition> find(Tree tree, int parentLinkObjectId, boolean recursive);

  List<Integer> getChildSpies(int control);

  RecordedObject getUniqueLocator(int linkObjectId, int level);

  /**
   * The two flags choose whether property values and meta information are included.
   */
  List<NamedValue> getAllProperties(int linkObjectId, boolean withValues, boolean withMetaInfos);

  List<NamedValue> getProperties(int linkObjectId, List<ClassMapMember> propertyNames);
  
  boolean exists(int objectId);

  boolean isVisible();
}
