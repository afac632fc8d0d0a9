package com.borland.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Splits a command line into its executable and arguments. Arguments are separated by white space;
 * double quotes group white space into one argument and are removed. An executable name hint lets
 * an unquoted executable path contain spaces, as in "C:\Program Files\App\app.exe -x".
 */
public class CommandLineParser {

	private final String mCommandLine;
	private String mExecutableNameHint;

	public CommandLineParser(String commandLine) {
		// Trimmed so the quote test below looks at the first real character and the hint match
		// cannot take leading white space.
		mCommandLine = commandLine.trim();
	}

	/**
	 * @param executableNameHint the file name the executable ends with, such as "firefox.exe"
	 */
	public void setExecutableNameHint(String executableNameHint) {
		mExecutableNameHint = executableNameHint;
	}

	/**
	 * @return the executable first, then the arguments
	 */
	public List<String> splitArguments() {
		List<String> result = new ArrayList<String>();
		String rest = mCommandLine;
		// A quoted executable is left to the quote handling below, which already keeps its spaces
		// together.
		if (StringUtils.isNotEmpty(mExecutableNameHint) && !rest.startsWith("\"")) {
			// The executable ends at the hint's first occurrence followed by white space or the end.
			Matcher hint = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(mExecutableNameHint) + "(?=\\s|$)",
					java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE).matcher(rest);
			if (hint.find()) {
				// Example: "C:\Program Files\App\app.exe -x" with hint "app.exe" gives "C:\Program
				// Files\App\app.exe", then "-x".
				result.add(rest.substring(0, hint.end()));
				rest = rest.substring(hint.end());
			}
		}
		StringBuilder current = null;
		boolean inQuotes = false;
		for (char c : rest.toCharArray()) {
			if (c == '"') {
				// An unmatched quote keeps everything up to the end of the line in one argument.
				inQuotes = !inQuotes;
				// A quote starts an argument even when nothing is appended, so "" yields one empty
				// argument instead of none.
				current = current == null ? new StringBuilder() : current;
			} else if (Character.isWhitespace(c) && !inQuotes) {
				if (current != null) {
					result.add(current.toString());
					current = null;
				}
			} else {
				current = current == null ? new StringBuilder() : current;
				current.append(c);
			}
		}
		if (current != null) {
			result.add(current.toString());
		}
		return result;
	}
}
