package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.sdk.agent.localization.LocalizationHelper;
import com.borland.util.LocalizationConstants;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Per-locale plain-text parameter docs; a missing locale yields "" instead of null.
 */
public class MultiLanguageParameterDocumentation implements Serializable
{

  private Map<Locale, String> mDocumentation = new LinkedHashMap<Locale, String>();

  /**
   * Get documentation for a particular locale. If the requested locale is not found, an empty string is returned.
   * 
   * @param locale the requested locale.
   * @return the documentation.
   */
  public String forLocale(Locale locale)
  {
    if (mDocumentation.containsKey(locale))
    {
      return mDocumentation.get(locale);
    }
    return "";
  }

  /**
   * Use the current default locale to get the documentation. If the default locale or a similar locale is not found,
   * the documentation for the neutral locale is returned.
   * 
   * @return the documentation.
   */
  public String forDefaultLocale()
  {
    for (Locale candiate : LocalizationHelper.getLocaleCandidatesForDefaultLocale())
    {
      if (mDocumentation.containsKey(candiate))
      {
        return mDocumentation.get(candiate);
      }
    }
    // Falls back to the neutral locale, which itself yields "" when absent.
    return forLocale(LocalizationConstants.NEUTRAL_LOCALE);
  }

  public void add(Locale locale, String parameterDocumentation)
  {
    // Non-empty text is trimmed; null or empty values are stored as they are, so forLocale can
    // return null.
    if (StringUtils.isNotEmpty(parameterDocumentation))
    {
      parameterDocumentation = parameterDocumentation.trim();
    }
    mDocumentation.put(locale, parameterDocumentation);
  }

  public Collection<Locale> getLocales()
  {
    return mDocumentation.keySet();
  }

  public boolean isEmpty()
  {
    return mDocumentation.isEmpty();
  }

  @Override
  public String toString()
  {
    return mDocumentation.toString();
  }
}
