/*
 * Builds a case-insensitively sorted list of class names for a tech domain from the class map
 * given to the constructor, leaving out interface and private definitions. For the domains
 * "WIN32", "Windows Forms" and "JavaSWT" the names from the "common" domain are merged in first.
 * Names are not deduplicated, so a name found in both domains appears twice.
 */
package com.borland.fastxd.sdk.agent.classmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClassesForTechDomainProvider
{

  /**
   * Only read by getClassNamesForTechDomain.
   */
  private final IClassMap mClassMap;

  public ClassesForTechDomainProvider(final IClassMap classMap)
  {
    mClassMap = classMap;
  }

  public List<String> getClassesForTechDomain(final String techDomain)
  {
    List<String> classes = new ArrayList<String>();
    classes.addAll(getClassNamesForTechDomain(techDomain));
    // The domain match ignores case, so "win32" and "javaswt" also pull in the "common" classes;
    // any other domain gets only its own names.
    if (isTechDomainBasedOnCommonClassMap(techDomain))
    {
      classes.addAll(getClassNamesForTechDomain("common"));
    }
    // Sorting after the merge interleaves the common names with the domain's own, for example
    // "Button", "control", "Window".
    Collections.sort(classes,String.CASE_INSENSITIVE_ORDER);
    return classes;
  }

  private List<String> getClassNamesForTechDomain(String techDomain)
  {
    Collection<IClassDefinition> classDefinitions = mClassMap.getClassesForTechDomain(techDomain);
    List<String> classes = new ArrayList<String>();
    for (IClassDefinition classDefinition : classDefinitions)
    {
      // Both flags must be false for a name to be kept.
      if (!classDefinition.isInterface() && !classDefinition.isPrivate())
      {
        classes.add(classDefinition.getName());
      }
    }
    return classes;
  }

  private boolean isTechDomainBasedOnCommonClassMap(String techDomain)
  {
    if ("WIN32".equalsIgnoreCase(techDomain))
    {
      return true;
    }
    if ("Windows Forms".equalsIgnoreCase(techDomain))
    {
      return true;
    }
    if ("JavaSWT".equalsIgnoreCase(techDomain))
    {
      return true;
    }
    return false;
  }

}
