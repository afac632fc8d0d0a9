/*
 * Splits a browser launch string into an executable path and a changeable list of arguments, using
 * the browser type's executable name as a hint for where the executable ends. Arguments that a
 * subclass lists as unsupported are dropped once, at construction. Later, a named argument can be
 * taken out together with its value, and a client session id argument can be appended. The static
 * helpers test raw command-line strings for the session id argument or for other arguments without
 * parsing them.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.util.CommandLineParser;
import com.borland.util.ConnectionString;
import com.borland.util.FileUtils;
import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserCommandLine
{
	/**
	 * The session id argument is this flag, then "=", then the id's command-line form.
	 */
	private static final String CLIENT_SESSION_ID_COMMAND_LINE_ARG = "-silk-client-session-id";

	private Logger logger = LoggerFactory.getLogger(getClass());
	private String executable;
	private List<String> commandLineArguments;

	public BrowserCommandLine(BrowserType browserType, String executableIncludingCommandLineArguments, OperatingSystem operatingSystem)
	{
		this.parse(browserType.getExecutableName(operatingSystem), executableIncludingCommandLineArguments);
		// Runs after parse, which sets the list even for empty input; it is called from the
		// constructor, so an override runs before the subclass's own fields are initialised.
		this.removeUnsupportedCommandLineArguments();
	}

	private void removeUnsupportedCommandLineArguments()
	{
		// removeAll drops every occurrence of each listed argument using equals, so matching is
		// exact and case-sensitive, and a flag with a value attached does not match the bare flag.
		this.commandLineArguments.removeAll(getUnsupportedCommandLineArguments());
	}

	/** To be overridden by subclasses, that do not support certain command line arguments. */
	protected List<String> getUnsupportedCommandLineArguments()
	{
		return Collections.emptyList();
	}

	public List<String> getCommandLineArguments()
	{
		// Returns the live list, so changes made by callers show up in later calls and in the
		// array and string forms.
		return commandLineArguments;
	}

	public String[] getCommandLineArgumentsArray()
	{
		return this.commandLineArguments.toArray(new String[this.commandLineArguments.size()]);
	}

	public String getCommandLineArgumentsString()
	{
		return StringUtils.join(this.commandLineArguments, " ");
	}

	public String getExecutable()
	{
		return executable;
	}

	private void parse(String executableName, String executableIncludingCommandLineArguments)
	{
		// For null or empty input there is no executable and the argument list is empty.
		if (StringUtils.isNotEmpty(executableIncludingCommandLineArguments))
		{
			CommandLineParser parser = new CommandLineParser(executableIncludingCommandLineArguments);
			parser.setExecutableNameHint(executableName);
			List<String> splitted = parser.splitArguments();
			logger.debug("Full command line args: '{}'. Splitted command line args: {}", executableIncludingCommandLineArguments, splitted);

			String executablePath = splitted.get(0);
			// Environment variables are resolved in the executable path only, not in the
			// arguments.
			executablePath = FileUtils.resolveEnvironmentVars(executablePath);

			this.executable = executablePath;
			// Copied into a new ArrayList so the arguments form a list of their own that
			// extractNamedArgument and addClientSessionIdHint can change.
			this.commandLineArguments = new ArrayList<>(splitted.subList(1, splitted.size()));
		} else
		{
			this.executable = null;
			this.commandLineArguments = new ArrayList<>();
		}
	}

	/**
	 * Finds the first case-insensitive match and returns the token after it, removing both; for
	 * example, ["-p","work","-x"] with "-p" returns "work" and leaves ["-x"]. If the flag is
	 * absent or is the last token, null is returned and the list is unchanged.
	 */
	protected String extractNamedArgument(String commandLineArgumentToFind)
	{
		int index = this.indexOfCommandLineArg(commandLineArgumentToFind);
		if (index >= 0 && index + 1 < this.commandLineArguments.size())
		{
			String profileName = this.commandLineArguments.get(index + 1);
			this.commandLineArguments.subList(index, index + 2).clear();
			return profileName;
		}
		return null;
	}

	private int indexOfCommandLineArg(String commandLineArgumentToFind)
	{
		for (int i = 0; i < this.commandLineArguments.size(); i++)
		{
			if (commandLineArgumentToFind.equalsIgnoreCase(this.commandLineArguments.get(i)))
			{
				return i;
			}
		}
		return -1;
	}

	public void addClientSessionIdHint(ClientSessionId clientSessionId)
	{
		this.commandLineArguments.add(getClientSessionIdArgument(clientSessionId));
	}

	public static boolean containsClientSessionIdHint(String commandLineArguments)
	{
		return commandLineArguments.contains(CLIENT_SESSION_ID_COMMAND_LINE_ARG);
	}

	public static boolean matchesClientSessionId(String commandLineArguments, ClientSessionId clientSessionId)
	{
		return commandLineArguments.contains(getClientSessionIdArgument(clientSessionId));
	}

	private static String getClientSessionIdArgument(ClientSessionId clientSessionId)
	{
		return CLIENT_SESSION_ID_COMMAND_LINE_ARG + "=" + clientSessionId.toCommandLineArg();
	}

	public static boolean containsCommandLineArg(String commandLineArg, String executableIncludingCommandLineArguments, ConnectionString connectionString)
	{
		// Matches only where the argument follows a space, as it does after the executable; the
		// connection string is searched for the argument wrapped in double quotes, and
		// connectionString must not be null.
		if (executableIncludingCommandLineArguments != null && executableIncludingCommandLineArguments.contains(" " + commandLineArg))
		{
			return true;
		}
		if (connectionString.toString().contains("\"" + commandLineArg + "\""))
		{
			return true;
		}
		return false;
	}
}
