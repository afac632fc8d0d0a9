/*
 * Builds sets of Option objects from an XML options template. Descriptions, printable names and
 * default values come from the matching localized properties file when it has them, otherwise from
 * the XML attributes. Each file and scope pair is parsed at most once per factory instance and
 * kept in a cache. Every caller gets copies made by cloneOptions, so changing returned options
 * leaves the cached set untouched. The single-argument createOptionsFromXML merges three scopes
 * into one set.
 */
package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TypedList;
import com.borland.fastxd.sdk.agent.localization.LocalizationHelper;
import com.borland.fastxd.sdk.agent.localization.LocalizedFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and provides Options from an XML template, with descriptions taken from localized properties
 * files.
 */
public class OptionsFactory {
	/**
	 * Cache key for one file and scope pair; File.equals compares abstract paths, so two different
	 * path strings for the same file produce separate cache entries.
	 */
	private class OptionsKey {

		private final File file;
		private final OptionScope scope;

		public OptionsKey(final File file, final OptionScope scope) {
			this.file = file;
			this.scope = scope;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The enclosing factory takes part in hashing and equality, so a key only matches keys
			// created by the same factory instance.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (file == null ? 0 : file.hashCode());
			result = prime * result + (scope == null ? 0 : scope.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final OptionsKey other = (OptionsKey) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (file == null) {
				if (other.file != null) {
					return false;
				}
			} else if (!file.equals(other.file)) {
				return false;
			}
			if (scope == null) {
				if (other.scope != null) {
					return false;
				}
			} else if (!scope.equals(other.scope)) {
				return false;
			}
			return true;
		}

		private OptionsFactory getOuterType() {
			return OptionsFactory.this;
		}

	}
	private final Logger mLogger = LoggerFactory.getLogger(getClass());

	/**
	 * Filled only by the synchronized createOptionsFromXML, which is the sole reader and writer of
	 * this map.
	 */
	private final Map<OptionsKey, Set<Option>> cachedOptions = new HashMap<>();

	/**
	 * Returns {@link Option}s of provided {@link OptionScope} found in provided XML file.
	 */
	public synchronized Set<Option> createOptionsFromXML(final File optionsFile, final OptionScope scope) {
		// Reading everything from file only once.
		Set<Option> options = cachedOptions.get(new OptionsKey(optionsFile, scope));
		// A failed read throws before put, so nothing is cached and the next call tries the file
		// again.
		if (options == null) {
			options = readOptions(optionsFile, scope);
			cachedOptions.put(new OptionsKey(optionsFile, scope), options);
		}
		// Returns copies even on a cache miss, so the set stored in the cache is never handed out.
		return cloneOptions(options); // since options can be modified afterwards, a deep clone is needed to keep
		// cache safety
	}

	/**
	 * Walks every option element in document order and keeps only those whose scope attribute
	 * names the requested scope; any failure aborts the whole read.
	 */
	private Set<Option> readOptions(final File optionsFile, final OptionScope scope) {
		final Set<Option> options = new HashSet<>();
		final Document xmlDocument = createXmlDocument(optionsFile);
		final Properties descriptions = getDescriptions(optionsFile);

		final Element rootNode = xmlDocument.getDocumentElement();
		// getElementsByTagName searches all descendants, so option elements nested at any depth
		// are picked up.
		final org.w3c.dom.NodeList optionList = rootNode.getElementsByTagName("option");
		for (int i = 0; i < optionList.getLength(); i++) {
			try {
				final Element optionElement = (Element) optionList.item(i);

				// A missing scope attribute yields the empty string from getAttribute, and
				// whatever the accessor returns for it is compared by identity against the
				// requested scope.
				final OptionScope scopeFromFile = (OptionScope) OptionScope.getAccessor()
						.getEnumByName(optionElement.getAttribute("scope"));
				if (scopeFromFile == scope) {
					final String name = optionElement.getAttribute("name");
					// A description in the properties file wins; an empty or absent one falls back
					// to the description attribute, which is the empty string when that attribute
					// is missing too.
					String description = descriptions.getProperty(name);
					if (StringUtils.isEmpty(description)) {
						description = optionElement.getAttribute("description");
					}
					// May be null when the properties file has no printableName entry for this
					// option.
					final String printableName = descriptions.getProperty(name + ".printableName");
					final String type = optionElement.getAttribute("type");
					// The null check treats unknown type names as errors, and the catch below adds
					// the file name to the message.
					final CommonDataType commonDataType = CommonDataType.valueOf(type);
					if (commonDataType == null) {
						throw new RuntimeException(type + " is not an allowed datatype for options.");
					}

					// get default value if present
					String defaultValueString = descriptions.getProperty(name + ".defaultValue");
					// Properties entry name.defaultValue first; the XML default attribute is read
					// only when present, so an option with neither keeps a null string here.
					if (StringUtils.isEmpty(defaultValueString)) {
						// fall back to the default attribute in the xml
						final String defaultValueAttribute = "default";
						if (optionElement.hasAttribute(defaultValueAttribute)) {
							defaultValueString = optionElement.getAttribute(defaultValueAttribute);
						}
					}

					// Without any default string, list-typed options still start with an empty
					// list; every other type keeps a null default and a null value.
					Object defaultValue = null;
					if (defaultValueString != null) {
						defaultValue = CommonDataType.convertStringValue(defaultValueString, commonDataType);
					} else if (commonDataType instanceof TypedList) {
						defaultValue = Collections.emptyList();
					}
					final OptionInfo optionInfo = new OptionInfo(description, defaultValue, printableName);

					final Option option = new Option(name, commonDataType, optionInfo);

					if (defaultValue != null) {
						option.setValue(defaultValue);
					}

					// get values if present
					final NodeList optionValues = optionElement.getElementsByTagName("optionval");
					// Each optionval value string is converted with the option's own data type, so
					// a value that does not fit that type aborts the read.
					for (int j = 0; j < optionValues.getLength(); j++) {
						final Element currOptionVal = (Element) optionValues.item(j);

						final String allowedOptionValueString = currOptionVal.getAttribute("value");
						final Object allowedOptionValue = CommonDataType.convertStringValue(
								allowedOptionValueString, commonDataType);
						// The description key uses the raw string, e.g. name OPT_X with value 2
						// looks up OPT_X.value.2. A missing entry adds a null description, so one
						// description is added per allowed value.
						final String allowedOptionValueDescription = descriptions.getProperty(name + ".value."
								+ allowedOptionValueString);

						option.addAllowedValue(allowedOptionValue);
						optionInfo.addValueDescription(allowedOptionValueDescription);
					}
					options.add(option);
				}
			} catch (final RuntimeException e) {
				// Wraps every runtime failure for one option with the file path; the original
				// exception stays attached as the cause.
				throw new RuntimeException("Error while parsing options XML file (" + optionsFile + "): "
						+ e.getMessage(), e);
			}
		}
		return options;
	}

	/**
	 * Creates a deep clone of {@link Option}s.
	 * 
	 * @return cloned options.
	 */
	public static Set<Option> cloneOptions(final Set<Option> options) {
		// Copies each option through the Option copy constructor into a new HashSet; an empty
		// input gives an empty set.
		final Set<Option> clonedOptions = new HashSet<>();
		for (final Option option : options) {
			clonedOptions.add(new Option(option));
		}
		return clonedOptions;
	}

	/**
	 * Loads the properties file that LocalizationHelper picks for the default locale. If there is
	 * no such file, the result is an empty Properties. A read error is only logged, so parsing
	 * continues with whatever was loaded.
	 */
	private Properties getDescriptions(final File optionsFile) {
		final Properties result = new Properties();
		final LocalizedFiles documentationFiles = LocalizationHelper.getLocalizedFiles(optionsFile, ".properties");
		final File relevantDocFile = documentationFiles.firstForDefaultLocale();
		if (relevantDocFile != null) {
			try (final InputStream inputStream = new FileInputStream(relevantDocFile)) {
				// Reading through a UTF-8 reader, not the raw stream, lets Properties.load accept
				// UTF-8 text.
				result.load(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
			} catch (final IOException e) {
				mLogger.warn("Error while accessing description file '" + relevantDocFile.getAbsolutePath() + "'", e);
			}
		}
		return result;
	}

	/**
	 * Parses the XML file into a DOM document; each failure is rethrown as a RuntimeException with
	 * a message that names the file.
	 */
	private Document createXmlDocument(final File xmlFile) {
		try (InputStream fileStream = new BufferedInputStream(new FileInputStream(xmlFile));) {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final Document document = builder.parse(fileStream);
			return document;
		} catch (final ParserConfigurationException | FactoryConfigurationError e) {
			throw new RuntimeException("could not create document builder", e);
		} catch (final SAXException e) {
			throw new RuntimeException("Requested options XML file (" + xmlFile + ") couldn't create a document", e);
		} catch (final IOException e) {
			// Any IOException, not only a missing file, is reported with this message.
			throw new RuntimeException("Requested options XML file (" + xmlFile + ") was not found", e);
		}
	}

	/**
	 * Returns all {@link Option}s which are found in the provided XML file.
	 * 
	 * @param optionsFile
	 *            XML file with all allowed {@link Option}s.
	 * @return all {@link Option}s which are found in provided XML file.
	 */
	public Set<Option> createOptionsFromXML(final File optionsFile) {
		// Each call returns its own copy, so adding the other scopes does not touch the cache;
		// options whose scope is none of these three are left out.
		final Set<Option> options = createOptionsFromXML(optionsFile, OptionScope.BOTH);
		// addAll relies on Option's equality, so options that compare equal across scopes appear
		// only once.
		options.addAll(createOptionsFromXML(optionsFile, OptionScope.TECHDOMAIN));
		options.addAll(createOptionsFromXML(optionsFile, OptionScope.COMMON));
		return options;
	}
}
