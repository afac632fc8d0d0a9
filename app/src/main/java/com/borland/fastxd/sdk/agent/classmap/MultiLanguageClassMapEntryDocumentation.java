package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.sdk.agent.localization.LocalizationHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Per-locale documentation held in insertion order; adding the same locale again replaces the
 * earlier entry.
 */
public class MultiLanguageClassMapEntryDocumentation implements Serializable
{

  private Map<Locale, ClassMapEntryDocumentation> mDocumentation = new LinkedHashMap<Locale, ClassMapEntryDocumentation>();

  /**
   * Get documentation for a particular locale. If the requested locale is not found, an empty instance is returned.
   * 
   * @param locale the requested locale.
   * @return the documentation.
   */
  public ClassMapEntryDocumentation forLocale(Locale locale)
  {
    if (mDocumentation.containsKey(locale))
    {
      return mDocumentation.get(locale);
    }
    // Missing locales produce a new empty object on each call, never null; subclasses choose its
    // concrete type.
    return createEmptyDocumentation();
  }

  /**
   * Use the current default locale to get the documentation. If the default locale or a similar locale is not found,
   * an empty instance is returned.
   * 
   * @return the documentation.
   */
  public ClassMapEntryDocumentation forDefaultLocale()
  {
    // Candidates are tried in the helper's order, so the first one that is present wins.
    for (Locale candiate : LocalizationHelper.getLocaleCandidatesForDefaultLocale())
    {
      if (mDocumentation.containsKey(candiate))
      {
        return mDocumentation.get(candiate);
      }
    }
    return createEmptyDocumentation();
  }

  public void add(Locale locale, ClassMapEntryDocumentation classMapEntryDocumentation)
  {
    mDocumentation.put(locale, classMapEntryDocumentation);
  }

  @Override
  public String toString()
  {
    return mDocumentation.toString();
  }

  protected ClassMapEntryDocumentation createEmptyDocumentation()
  {
    return new ClassMapEntryDocumentation();
  }

  public Collection<Locale> getLocales()
  {
    // Live key view backed by the map, not a copy.
    return mDocumentation.keySet();
  }
}
