package com.borland.fastxd.common.exception;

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

public class ExceptionTypeHelper {
    /**
     * Copy-on-write, so locations added from other threads do not disturb a lookup that is
     * iterating the list.
     */
    private static final Collection<Class> mAdditionalPropertyLocations = new CopyOnWriteArrayList<Class>();

    private static final String BUNDLENAME = "exceptions"; //$NON-NLS-1$
    /**
     * Synchronized HashMaps shared by all callers.
     */
    private static final Map<String, String> mLocalizedMessages = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Map<String, String> mMessages = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * This method initializes all static, non-final fields declared by the given class
     * with a new ExceptionType named after the field.
     *
     * @param cls The class with the defined ExceptionTypes as fields.
     */
    public static final void initializeExceptionMessages(Class cls) {
        // Reflection is asked for the field array on every pass; the loop depends on the declared
        // fields coming back the same each time.
        for (int i = 0; i < cls.getDeclaredFields().length; i++) {
            Field field = cls.getDeclaredFields()[i];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                boolean needsToBeCreated = Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getDeclaringClass().equals(cls) && !"class$0".equals(field.getName());
                if (!needsToBeCreated) {
                    continue;
                }
            } catch (Exception e) {
                // ignore exception, this might be a simple field, but not a
                // type, just skip
            }

            try {
                // Any failure to set one field is swallowed and leaves that field null, and
                // initialization goes on with the next.
                field.set(null, new ExceptionType(field.getName()));
            } catch (Exception e) { // Who cares what went wrong.
            }
        }
    }

    public static String getLocalizedMessage(String typeName) {
        String localizedMessage = mLocalizedMessages.get(typeName);
        if (localizedMessage == null) {
            Locale currentLocale = Locale.getDefault();
            localizedMessage = getMessageFromResourceBundle(typeName, currentLocale);
            if (localizedMessage != null) {
                // Cached by type name alone, not by locale, so the first default locale used
                // decides the cached text.
                mLocalizedMessages.put(typeName, localizedMessage);
            }
        }

        return localizedMessage;
    }

    public static String getMessage(String typeName) {
        String message = mMessages.get(typeName);
        if (message == null) {
            // The empty locale makes the candidate list end at "exceptions.properties", the
            // neutral bundle.
            Locale localeForDefaultPropertiesFile = new Locale(""); //$NON-NLS-1$
            message = getMessageFromResourceBundle(typeName, localeForDefaultPropertiesFile);

            if (message != null) {
                mMessages.put(typeName, message);
            }
        }

        return message;
    }

    /**
     * Gets the message from a resource bundle. The method looks through all of the approach-
     * able bundles and returns the first occurrence of the "key" likely to be the most spe-
     * cific bundle.
     *
     * @param typeName The detailed type like Exception_Internal_CannotLoadProfile
     * @param locale The locale the message to find is with.
     * @return The first found message, null otherwise
     */
    private static String getMessageFromResourceBundle(String typeName, Locale locale) {
        // This helper's own bundles come first, so its keys win over those of any added location.
        Collection<Class> loadLocations = new CopyOnWriteArrayList<Class>();
        // add default, the Messages are defaults if no other provider was provided
        loadLocations.add(ExceptionTypeHelper.class);
        loadLocations.addAll(mAdditionalPropertyLocations);

        for (Class clazz : loadLocations) {
            try {
                List<String> bundleNameCandidates = ExceptionTypeHelper.getBundleNameForLocale(BUNDLENAME, locale);
                for (String bundleNameCandidate : bundleNameCandidates) {
                    // Resolved relative to each class's package, so each location needs its own
                    // bundle files beside it.
                    URL propertiesFileURL = clazz.getResource(bundleNameCandidate);
                    InputStream stream = null;
                    try {
                        if (propertiesFileURL != null) {
                            stream = propertiesFileURL.openStream();
                            PropertyResourceBundle bundle = new PropertyResourceBundle(stream);
                            // Returns from the first file that holds the key; a file without it
                            // (e.g. exceptions_de.properties) falls back to the next candidate.
                            if (bundle.containsKey(typeName)) {
                                return bundle.getString(typeName);
                            }
                        }
                    } catch (IOException readFailed) {
                        // do nothing - this bundle couldn't be read, try the next one.
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException toBadException) {
                                // It's just one bundle, not a problem if the
                                // stream couldn't be closed at this point in
                                // time.
                            }
                        }

                    }
                }
            } catch (MissingResourceException e) {
                // do nothing - the key wasn't found, try the next location
            }
        }
        return null;
    }

    /**
     * Get the list of all the resource bundle names (appropriately mangled) for
     * the baseName and locale as defined by <code>ResourceBundle.Control.FORMAT_PROPERTIES</code>
     *
     *
     * @param baseName base name of the resource bundle
     * @return The list of bundle names (based on mangling order) such that first
     *         bundle name in the list is most specific ending with bundle name
     *         having locale independent default values.
     */
    private static List<String> getBundleNameForLocale(String baseName, Locale locale) {
        ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
        // For de_DE, for example, the candidates are de_DE, de and the empty locale, giving
        // "exceptions_de_DE.properties", "exceptions_de.properties" and "exceptions.properties".
        List<Locale> candidateLocales = control.getCandidateLocales(baseName, locale);

        List<String> candidateBundleNames = new ArrayList<String>(candidateLocales.size());
        for (Locale candidateLocale : candidateLocales) {
            String bundleCandidate = baseName;
            String candidate = candidateLocale.toString();
            // The empty root locale maps to the plain base name with no underscore.
            if (!candidate.isEmpty()) {
                bundleCandidate += "_"; //$NON-NLS-1$
                bundleCandidate += candidate;
            }
            bundleCandidate += ".properties"; //$NON-NLS-1$
            candidateBundleNames.add(bundleCandidate);
        }

        return candidateBundleNames;
    }

    /**
     * Add an additional bundle location (e.g. for plug-ins)
     *
     * @param locationClass The classObject to use for accessing the resource as
     *            {@link Class#getResource(String)}.
     */
    public static final void addAdditionalBundleClassLoader(Class locationClass) {
        // Duplicates are not filtered out, so adding one class twice searches it twice.
        mAdditionalPropertyLocations.add(locationClass);
    }

    /**
     * Prevent instantiation of this utility
     */
    private ExceptionTypeHelper() {
    }
}
