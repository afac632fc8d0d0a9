/*
 * Answers which methods and readable properties a class in the class map exposes for GUI
 * automation. For a class name it gathers the public members of that class and then of each
 * ancestor into an insertion-ordered set, resolving every parent again through the map by name. It
 * then removes entries it cannot use: methods with any unsupported parameter type or with source
 * adapter "xp", and properties of access type Write or of an unsupported type. Single lookups scan
 * these filtered sets by exact, case-sensitive name.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TypedList;
import com.borland.fastxd.common.types.TypedObjectDefinition;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class provides the functionality to get the supported gui actions of one object. Additional the class provides
 * information about supported datatypes. This class is not thread-safe.
 */
public class GuiActionsProvider
{
  /**
   * Used for every class and parent lookup; no other state is kept between calls.
   */
  protected IClassMap mClassMap;

  public GuiActionsProvider(IClassMap classMap)
  {
    mClassMap = classMap;
  }

  /**
   * returns null if this function does not exist for the specified {@code commonClass}
   */
  public IMethodDefinition getSupportedMethodDefinition(String commonClass, String functionName)
  {
    // Subclass members come first in the set, so when a subclass and its parent both define the
    // name, the subclass definition is returned.
    Set<IMethodDefinition> functions = getSupportedMethodDefinitions(commonClass);

    for (IMethodDefinition function : functions)
    {
      if (function.getName().equals(functionName))
      {
        return function;
      }
    }
    return null;
  }

  /**
   * returns null if this function does not exist for the specified {@code commonClass}
   */
  public IPropertyDefinition getSupportedReadPropertyDefinition(String commonClass, String propertyName)
  {
    Set<IPropertyDefinition> functions = getSupportedReadProperties(commonClass);

    for (IPropertyDefinition property : functions)
    {
      if (property.getName().equals(propertyName))
      {
        return property;
      }
    }
    return null;
  }

  public Set<IMethodDefinition> getSupportedMethodDefinitions(String commonClass)
  {
    // The set is built fresh on each call, so removing through the iterator changes only this
    // result, not the class definitions.
    Set<IMethodDefinition> functions = getFunctionsDefinitionsIncludingParents(commonClass);
    Iterator<IMethodDefinition> it = functions.iterator();
    while (it.hasNext())
    {
      boolean remove = false;
      IMethodDefinition function = it.next();
      Collection<ParameterDefinition> parameterDefinitions = function.getParameters();
      // A single unsupported parameter marks the method for removal; later parameters are still
      // checked but cannot undo it.
      for (ParameterDefinition parameterDefinition : parameterDefinitions)
      {
        if (!isSupportedDataType(parameterDefinition.getType()))
        {
          remove = true;
        }
      }
      // Checked independently of the parameters; a null source adapter does not match, so such
      // methods are kept.
      if ("xp".equals(function.getSourceAdapter()))
      {
        remove = true;
      }
      if (remove)
        it.remove();
    }
    return functions;
  }

  public Set<IPropertyDefinition> getSupportedReadProperties(String commonClass)
  {
    Set<IPropertyDefinition> functions = getPropertyDefinitionsIncludingParents(commonClass);
    Iterator<IPropertyDefinition> it = functions.iterator();
    while (it.hasNext())
    {
      boolean remove = false;
      IPropertyDefinition property = it.next();

      // only read properties are supported
      if (property.getAccessType() == AccessType.Write)
      {
        remove = true;
      }
      // A property is removed if either test fails, for example a readable property of type LIST.
      if (!isSupportedDataType(property.getType()))
      {
        remove = true;
      }
      if (remove)
        it.remove();
    }
    return functions;
  }

  /**
   * Returns true if the data type is supported by the gui automation
   */
  public boolean isSupportedDataType(CommonDataType type)
  {
    // Rejects OBJECT, OBJECTDEFINITION, LIST, TREE and any TypedObjectDefinition, and accepts
    // everything else, including a null type. A TypedList is judged by its element type,
    // recursively: a typed list whose elements are OBJECT is rejected, and a typed list of a typed
    // list of a simple type is accepted.
    if (type == CommonDataType.OBJECT)
    {
      return false;
    }
    if (type == CommonDataType.OBJECTDEFINITION)
    {
      return false;
    }
    if (type instanceof TypedObjectDefinition)
    {
      return false;
    }
    if (type == CommonDataType.LIST)
    {
      return false;
    }
    if (type == CommonDataType.TREE)
    {
      return false;
    }
    if (type instanceof TypedList)
    {
      return isSupportedDataType(((TypedList) type).getElementType());
    }
    return true;
  }

  protected Set<IMethodDefinition> getFunctionsDefinitionsIncludingParents(String commonClass)
  {
    // An unknown name gives null here, so the loop is skipped and an empty set is returned.
    IClassDefinition classDefinition = mClassMap.findClass(commonClass);
    final LinkedHashSet<IMethodDefinition> functions = new LinkedHashSet<IMethodDefinition>();
    while (classDefinition != null)
    {
      functions.addAll(classDefinition.getPublicMethods());
      if (classDefinition.getParentClass() != null)
      {
        // The parent is looked up again in the map by its name, so the definition registered there
        // is used; if the map has no class of that name, the walk stops at this class.
        classDefinition = mClassMap.findClass(classDefinition.getParentClass().getName());
      }
      else
      {
        classDefinition = null;
      }
    }
    return functions;
  }

  protected boolean includeMethodsFromClass(IClassDefinition classDefinition)
  {
    return true;
  }

  /**
   * Same parent walk as getFunctionsDefinitionsIncludingParents, collecting public properties
   * instead of methods.
   */
  private Set<IPropertyDefinition> getPropertyDefinitionsIncludingParents(String commonClass)
  {
    IClassDefinition classDefinition = mClassMap.findClass(commonClass);
    final LinkedHashSet<IPropertyDefinition> properties = new LinkedHashSet<IPropertyDefinition>();
    while (classDefinition != null)
    {
      properties.addAll(classDefinition.getPublicProperties());
      if (classDefinition.getParentClass() != null)
      {
        classDefinition = mClassMap.findClass(classDefinition.getParentClass().getName());
      }
      else
      {
        classDefinition = null;
      }
    }
    return properties;
  }
}
