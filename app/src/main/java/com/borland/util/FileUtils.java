package com.borland.util;

import java.io.File;
import java.util.regex.Matcher;

/**
 * File and path helpers, among them the Open Agent home directory: the system property
 * {@value #OPEN_AGENT_HOME}, or else the environment variable of that name.
 */
public class FileUtils {

	public static final String OPEN_AGENT_HOME = "OPEN_AGENT_HOME";

	private static final String TRUELOG_EXTENSION = ".xlg";
	private static final String INVALID_FILE_NAME_CHARS = "\\/:*?\"<>|";
	private static final java.util.regex.Pattern VERSION_NUMBER = java.util.regex.Pattern.compile("\\d+(\\.\\d+)*");
	private static final java.util.regex.Pattern ENVIRONMENT_VARIABLE = java.util.regex.Pattern.compile("%([^%]+)%");

	private FileUtils() {
	}

	/**
	 * @return the Open Agent home directory, or {@code null} if it is not set
	 */
	public static String getOpenAgentHome() {
		// The system property wins; the environment variable is used only when the property is
		// unset.
		return System.getProperty(OPEN_AGENT_HOME, System.getenv(OPEN_AGENT_HOME));
	}

	/**
	 * @return the Open Agent home directory
	 * @throws IllegalStateException if it is not set or is no directory
	 */
	public static String getOpenAgentHomeWithCheck() {
		String home = getOpenAgentHome();
		// An empty value counts as unset, and so does a path that names a plain file rather than a
		// directory.
		if (StringUtils.isNullOrEmpty(home) || !new File(home).isDirectory()) {
			throw new IllegalStateException(OPEN_AGENT_HOME + " is not set to an existing directory: " + home);
		}
		return home;
	}

	public static File getPluginsDirectory() {
		return new File(getOpenAgentHomeWithCheck(), "plugins");
	}

	public static String getTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * @return ".txt" on the nano agent edition, which writes its TrueLogs as text, else ".xlg"
	 */
	public static String getTruelogExtension() {
		return EditionUtil.isNanoAgent() ? ".txt" : TRUELOG_EXTENSION;
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * Among the files of the directory whose names match the regular expression as a whole, returns
	 * the one with the highest version number, the first "1.2.3"-like run in its name; names without
	 * a number rank lowest.
	 * @return the file, or {@code null} if no file matches or the directory cannot be read
	 */
	public static File getFileWithHighestVersionNumber(File directory, java.util.regex.Pattern fileNamePattern) {
		File[] files = directory.listFiles();
		File result = null;
		Version resultVersion = null;
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && fileNamePattern.matcher(file.getName()).matches()) {
					Matcher versionMatcher = VERSION_NUMBER.matcher(file.getName());
					// Only the first number in the name counts, so "lib-2-1.5.jar" is ranked by 2.
					// A name without a number gets Version.EMPTY.
					Version version = versionMatcher.find() ? new Version(versionMatcher.group()) : Version.EMPTY;
					// Strictly greater, so among equal versions the file listed first wins, and
					// listFiles guarantees no order.
					if (result == null || version.compareTo(resultVersion) > 0) {
						result = file;
						resultVersion = version;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Cuts the extension off the last path element, so "logs/a.b.xlg" gives "logs/a.b".
	 */
	public static String removeExtension(String fileName) {
		int dotIndex = fileName.lastIndexOf('.');
		int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		// A dot before the last separator belongs to a directory, so "dir.v1/file" comes back
		// unchanged.
		return dotIndex > separatorIndex ? fileName.substring(0, dotIndex) : fileName;
	}

	/**
	 * Replaces each %NAME% by the value of the environment variable NAME; unknown names stay.
	 */
	public static String resolveEnvironmentVars(String path) {
		Matcher matcher = ENVIRONMENT_VARIABLE.matcher(path);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String value = System.getenv(matcher.group(1));
			// quoteReplacement keeps '$' and '\' in the values literal. An unknown name is put
			// back as %NAME%.
			matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Drops the characters that no file name may hold: \ / : * ? " &lt; &gt; |
	 */
	public static String trimInvalidFileNameChars(String fileName) {
		StringBuilder result = new StringBuilder();
		for (char c : fileName.toCharArray()) {
			// Control characters below space are dropped as well.
			if (INVALID_FILE_NAME_CHARS.indexOf(c) < 0 && c >= ' ') {
				result.append(c);
			}
		}
		return result.toString();
	}
}
