/*
 * Registry of class definitions that the providers query. findClass resolves a class by name and
 * getClassesForTechDomain lists a domain's classes; the other methods add classes, register
 * replayers for method definitions, and look up functions and properties by class name.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.sdk.agent.service.IReplayer;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface IClassMap extends Serializable
{
  void registerReplayer(IReplayer replayer, String adapterName, MethodDefinition methodDef);

  void registerReplayer(IReplayer replayer, String adapterName, MethodDefinition methodDef,
                        ReplayerRegistrationOptions options);

  void addClass(ClassDefinition classDefinition);

  Collection<IClassDefinition> getClasses();

  /**
   * GuiActionsProvider relies on null for an unknown name to end its parent walk.
   */
  IClassDefinition findClass(String commonClass);

  IMethodDefinition findFunction(String commonClass, String functionName);

  IPropertyDefinition findProperty(String commonClass, String commonProperty);

  Collection<IClassDefinition> getClassesForTechDomain(String techDomain);

  List<ClassInfo> getClassInfos(boolean includeInternal);

}
