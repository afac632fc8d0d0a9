package com.borland.fastxd.sdk.agent.localization;

import com.borland.fastxd.sdk.agent.util.ResourceHelper;
import com.borland.util.LocalizationConstants;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helper used to localize file based contents.
 *
 */
public class LocalizationHelper {
	private static final String FILE_EXTENSION_SEPARATOR = ".";

	/**
	 * Constructs a new {@link LocalizationHelper}.
	 */
	private LocalizationHelper() {
	}

	/**
	 * Gets localized files for the given base file and the given file extensions.
	 * @param baseFile base file to be localized.
	 * @param localizedFileExtensions file extensions to be considered.
	 * @return the localized files for the given file arguments.
	 * @see java.util.Locale#getDefault()
	 */
	public static LocalizedFiles getLocalizedFiles(final File baseFile, final String... localizedFileExtensions) {
		LocalizedFiles result = new LocalizedFiles();

		// The loops run extension by extension, then locale by locale, so each locale's list keeps
		// the order of the extensions passed in.
		for (String fileExtension : localizedFileExtensions) {
			for (Locale locale : LocalizationConstants.SUPPORTED_LOCALES) {
				// For a locale of "de" and an extension of ".txt" the suffix is "_de.txt"; the
				// root locale gives just ".txt".
				final String suffix = getSuffix(fileExtension, locale);
				File localizedFile = replaceFileExtension(baseFile, suffix);
				// Missing candidates are skipped, so a locale with no file never shows up in the
				// result.
				if (localizedFile.exists()) {
					result.add(locale, localizedFile);
				}
			}
		}

		return result;
	}

	/**
	 * Gets localized resources for the given base name and the given file extensions.
	 * @param clazz class on which the {@link ClassLoader#getResources(String)} shall be used to obtain the resources.
	 * @param baseName base name to be localized.
	 * @param localizedFileExtensions file extensions to be considered.
	 * @return the localized resources for the given file arguments.
	 * @see java.util.Locale#getDefault()
	 */
	public static LocalizedResources getLocalizedResources(final Class<?> clazz, final String baseName, final String... localizedFileExtensions) {
		LocalizedResources result = new LocalizedResources();

		for (String localizedFileExtension : localizedFileExtensions) {
			for (Locale locale : LocalizationConstants.SUPPORTED_LOCALES) {
				final String name = baseName + getSuffix(localizedFileExtension, locale);
				// An empty line list is read as "no such resource"; a resource that exists but is
				// empty is dropped the same way.
				final List<String> contentLines = ResourceHelper.getResourceAsString(clazz, name);
				if (!contentLines.isEmpty()) {
					result.add(locale, contentLines);
				}
			}
		}

		return result;
	}

	/**
	 * Returns the list of locale candidate for the default locale. The list returned will start with the most-specific
	 * (as returned by {@link Locale#getDefault()}) and end with the most generic (i.e. the locale with no language).
	 * @return list of locale candidates beginning with the most-specific and ending with the most generic.
	 */
	public static List<Locale> getLocaleCandidatesForDefaultLocale() {
		// The properties control supplies the standard fallback chain, for example de_AT, de,
		// root.
		ResourceBundle.Control resourceBundleControl = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
		// The base name is empty because only the list of locales is needed, not any bundle.
		return resourceBundleControl.getCandidateLocales("", Locale.getDefault());
	}

	/**
	 * Returns the locale suffix for a file extension for the given locale.
	 * @param fileExtension base file extension.
	 * @param localeCandidate locale candidate to generate the fallback for
	 * @return the locale suffix for a file extension for the given locale.
	 */
	private static String getSuffix(String fileExtension, Locale localeCandidate) {
		String localeString = "";
		// The root locale prints as an empty string, so no underscore is added for it.
		if (!localeCandidate.toString().isEmpty()) {
			localeString = "_" + localeCandidate.toString();
		}

		if (isCompoundFileExtension(fileExtension)) {
			// For "testmodel.png" and "de" the result is "testmodel_de.png": the locale goes
			// before the last real extension.
			int realFileExtensionStart = fileExtension.lastIndexOf(FILE_EXTENSION_SEPARATOR);
			return fileExtension.substring(0, realFileExtensionStart) + localeString + fileExtension.substring(realFileExtensionStart);
		}
		return localeString + fileExtension;
	}

	/**
	 * Evaluates whether or not this is a compound file extension. A compound file extension is a file extension such as {@code testmodel.png} which
	 * consists of two real file extensions {@code testmodel} and {@code png} are linked.
	 * @param fileExtension file extension to be used.
	 * @return {@code true} if this is a compound file extension, {@code false} otherwise.
	 */
	private static boolean isCompoundFileExtension(final String fileExtension) {
		// A dot at position 0, as in ".png", does not count, so a plain leading-dot extension is
		// not split.
		return fileExtension.lastIndexOf(".") > 0;
	}

	/**
	 * Replace the real file extension of the given {@code file} with the {@code newExtension}.
	 * @param file old file.
	 * @param newExtension new file extension
	 * @return new file with the given {@code newExtension}.
	 */
	private static File replaceFileExtension(File file, String newExtension) {
		String absolutePath = file.getAbsolutePath();
		// The part from the last dot onward is replaced, so "a/b.xml" with "_de.txt" becomes
		// "a/b_de.txt". A path with no dot gives index -1 and substring throws.
		int fileExtensionIndex = absolutePath.lastIndexOf(".");
		return new File(absolutePath.substring(0, fileExtensionIndex) + newExtension);
	}

}
