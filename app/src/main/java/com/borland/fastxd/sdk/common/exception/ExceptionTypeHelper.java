package com.borland.fastxd.sdk.common.exception;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static message lookup shared by all ExceptionType instances; the caches are synchronized
 * HashMaps.
 */
public class ExceptionTypeHelper
{
  /**
   * the locations which will be loaded
   */
  private static final Collection<Class> mAdditionalPropertyLocations =
      new CopyOnWriteArrayList<Class>();
  private static final String BUNDLENAME = "exceptions";

  /** Map with the localized messages for all exception types */
  private static final Map<String, String> mLocalizedMessages =
      Collections.synchronizedMap(new HashMap<String, String>());

  /** Map with the language-independent messages for all exception types */
  private static final Map<String, String> mMessages =
      Collections.synchronizedMap(new HashMap<String, String>());

  /**
   * Private constructor
   */
  private ExceptionTypeHelper()
  {
  }

  /**
   * Utility method to initialize the ExceptionType object fields of the given
   * Class. For each ExceptionType field of that class, this method creates an
   * ExceptionType object and initializes the field with that object. The
   * ExceptionType will have the same name as the field.
   * 
   * @param exceptionTypesClass
   *          The class which contains the ExceptionType fields.
   * @exception NullPointerException
   *              if <code>exceptionTypesClass</code> is <code>null</code>.
   */
  public static final void initializeExceptionMessages(Class exceptionTypesClass)
  {
    // getDeclaredFields is called on every iteration, so the field array is rebuilt each time;
    // order follows reflection, not source order.
    for (int i = 0; i < exceptionTypesClass.getDeclaredFields().length; i++)
    {
      final Field field = exceptionTypesClass.getDeclaredFields()[i];
      if (!field.isAccessible())
        field.setAccessible(true);

      try
      {
        // Skips finals, instance fields and the compiler-style class$0 cache field, so only the
        // type constants are created.
        boolean needsToBeCreated =
            Modifier.isStatic(field.getModifiers())
                && !Modifier.isFinal(field.getModifiers())
                && field.getDeclaringClass().equals(exceptionTypesClass)
                && !"class$0".equals(field.getName());

        if (!needsToBeCreated)
        {
          continue;
        }
      }
      catch (Exception e)
      {
        // TODO try to log here
      }

      try
      {
        // Null target works only for static fields; a failure here leaves the field null with no
        // signal.
        field.set(null, new ExceptionType(field.getName()));
      }
      catch (Exception e)
      {
        // TODO try to log here
      }
    }
  }

  /**
   * Get the localized message for an exception type.
   * 
   * @param type
   *          The type of the exception to get the localized message for.
   * @return The localized message.
   */
  public static String getLocalizedMessage(String type)
  {
    String result = mLocalizedMessages.get(type);

    if (result == null)
    {
      // The cache is keyed by type only, not by locale, so the first default locale seen wins for
      // the life of the class.
      Locale locale = Locale.getDefault();
      result = getMessageFromResourceBundle(type, locale);

      if (result != null)
        mLocalizedMessages.put(type, result);
    }

    return result;
  }

  /**
   * Returns the message of an exception type.
   * 
   * @param type
   *          The type of the exception to get the message for.
   * @return The message.
   */
  public static String getMessage(String type)
  {
    String result = mMessages.get(type);

    if (result == null)
    {
      // The root locale makes candidate lookup resolve to the base exceptions.properties only.
      Locale locale = new Locale("");
      result = getMessageFromResourceBundle(type, locale);

      if (result != null)
      {
        // Misses are not cached, so an unknown type re-reads the property files each time.
        mMessages.put(type, result);
      }
    }

    return result;
  }

  /**
   * Returns the message of an exception type.
   * 
   * @param type
   *          The type of the exception to get the message for.
   * @param locale
   *          The locale for which the exception message should be loaded.
   * @return The message, or <code>null</code>, if both the specified locale and
   *         the default locale doesn't contain the given exception type.
   */
  private static String getMessageFromResourceBundle(String type, Locale locale)
  {
    // Built fresh per call so additions made concurrently do not disturb this loop; this class's
    // own bundle always wins over added locations.
    Collection<Class> loadLocations = new CopyOnWriteArrayList<Class>();
    loadLocations.add(ExceptionTypeHelper.class);

    loadLocations.addAll(mAdditionalPropertyLocations);

    for (Class loadLocation : loadLocations)
    {
      String message = getMessageFromResourceBundle(loadLocation, type, locale);

      if (message != null)
      {
        return message;
      }
    }

    return null;
  }

  /**
   * Returns from the given class-loader the message of an exception type.
   * 
   * @param loadLocation
   *          the location from where the properties file will be loaded.
   * @param type
   *          The type of the exception to get the message for.
   * @param locale
   *          The locale for which the exception message should be loaded.
   * @return The message, or <code>null</code>, if both the specified locale and
   *         the default locale doesn't contain the given exception type.
   */
  private static String getMessageFromResourceBundle(Class loadLocation,
      String type, Locale locale)
  {
    URL propertiesFileURL;
    try
    {
      // Candidates run most specific first, e.g. de_AT gives exceptions_de_AT, exceptions_de, then
      // exceptions.properties.
      List<String> bundleNames =
          getBundleNameForLocale(BUNDLENAME, locale);
      for (String name : bundleNames)
      {
        propertiesFileURL = loadLocation.getResource(name);

        String s = getMessageFromPropertyFile(type, propertiesFileURL);
        if (s != null)
        {
          return s;
        }
      }
    }
    catch (MissingResourceException e)
    {
      // 1. translated properties file is missing
      // 2. english as default but these should always be present
      // still we don't want to write anything to the logger here
    }

    return null;
  }

  /**
   * Reads out the message of an exception type.
   * 
   * @param key
   *          the key we are searching for
   * @param propertiesFileURL
   *          The URL from which we will read
   * @return the corresponding message if found or null if not found or some
   *         error occurs.
   */
  private static String getMessageFromPropertyFile(String key,
      URL propertiesFileURL)
  {
    // The whole file is parsed again for each single key lookup.
    InputStream input = null;

    try
    {
      if (propertiesFileURL != null)
      {
        input = propertiesFileURL.openStream();

        ResourceBundle messages = new PropertyResourceBundle(input);

        // Throws MissingResourceException for an absent key; it is caught below so the next file is tried.
        String result = messages.getString(key);

        return result;
      }
    }
    catch (IOException e)
    {
      // TODO try to print through logger here
      // the properties file could not be read
    }
    catch (MissingResourceException e)
    {
      // the key is not present in this properties file
    }
    finally
    {
      try
      {
        if (input != null)
          input.close();
      }
      catch (IOException e)
      {
        // ignore
      }
    }

    return null;
  }

  private static List<String> getBundleNameForLocale(String baseName,
      Locale locale)
  {
    ResourceBundle.Control bundleControl =
        ResourceBundle.Control
            .getControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    List<Locale> localeList = bundleControl.getCandidateLocales(baseName, locale);

    List<String> bundleNames = new ArrayList<String>(localeList.size());
    for (Locale l : localeList)
    {
      String bundleName = baseName;
      String language = l.toString();

      // The root locale's toString is empty, so no underscore suffix is added for it.
      if (!language.isEmpty())
      {
        bundleName += "_";
        bundleName += language;
      }

      bundleName += ".properties";
      bundleNames.add(bundleName);
    }

    return bundleNames;
  }

  /**
   * Adds another class whose resources are searched after this class's; duplicates are kept and
   * searched twice.
   */
  public static final void addAdditionalBundleClassLoader(
      Class propertiesFileClassLoader)
  {
    mAdditionalPropertyLocations.add(propertiesFileClassLoader);
  }
}
