/*
 * Read-only view of one class in the class map: its parent and interfaces, its properties and
 * methods with options for sorting and for including inherited members, lookups by name, and
 * several flags. GuiActionsProvider walks getParentClass and reads getPublicMethods and
 * getPublicProperties; ClassesForTechDomainProvider filters on isInterface and isPrivate.
 */
package com.borland.fastxd.sdk.agent.classmap;

import java.util.Collection;
import java.util.List;

public interface IClassDefinition extends IClassMapEntry
{

  /**
   * GuiActionsProvider treats null as the top of the hierarchy.
   */
  IClassDefinition getParentClass();

  Collection<IClassDefinition> getInterfaces(boolean recursive);

  IClassDefinition getInterface(String name, boolean recursive);

  boolean implementsInterface(String name);

  boolean isSubClassFromOrEqual(String className);

  String getSourceTechDomain();

  List<IPropertyDefinition> getProperties(boolean sorted, boolean includeParentProperties);

  List<IMethodDefinition> getMethods(boolean sorted, boolean includeParentMethods);

  List<IMethodDefinition> getPublicMethods() ;

  List<IMethodDefinition> getDeclaredPublicMethods();

  List<IPropertyDefinition> getPublicProperties();

  List<IPropertyDefinition> getDeclaredPublicProperties();

  IPropertyDefinition findProperty(String propertyName);

  IMethodDefinition findMethod(String methodName);

  IMethodDefinition findMethodDirect(String methodName);

  IMethodDefinition getDefaultMethod();

  boolean isInterface();

  boolean isPrivate();

  boolean useRecordingFallbacks();

  boolean isUserDefined();
}
