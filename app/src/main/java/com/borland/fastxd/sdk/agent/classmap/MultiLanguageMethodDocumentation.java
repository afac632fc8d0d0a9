/*
 * Per-locale store of method documentation. add rejects anything that is not a
 * MethodDocumentation, including null, and a missing locale yields a new empty
 * MethodDocumentation, so the narrowing casts in forLocale and forDefaultLocale match what is
 * stored.
 */
package com.borland.fastxd.sdk.agent.classmap;

import java.util.Locale;

public class MultiLanguageMethodDocumentation extends MultiLanguageClassMapEntryDocumentation
{

  @Override
  public MethodDocumentation forLocale(Locale locale)
  {
    return (MethodDocumentation) super.forLocale(locale);
  }

  @Override
  public MethodDocumentation forDefaultLocale()
  {
    return (MethodDocumentation) super.forDefaultLocale();
  }

  @Override
  protected ClassMapEntryDocumentation createEmptyDocumentation()
  {
    return new MethodDocumentation();
  }

  @Override
  public void add(Locale locale, ClassMapEntryDocumentation methodDocumentation)
  {
    if (!(methodDocumentation instanceof MethodDocumentation))
    {
      throw new IllegalArgumentException();
    }
    super.add(locale, methodDocumentation);
  }

}
