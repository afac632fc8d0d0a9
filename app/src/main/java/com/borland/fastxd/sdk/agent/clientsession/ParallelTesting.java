package com.borland.fastxd.sdk.agent.clientsession;

import com.borland.fastxd.sdk.agent.classmap.IClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.truelog.AbstractTrueLogWriter;
import com.borland.fastxd.sdk.agent.truelog.LogMessageNotification;
import com.borland.fastxd.sdk.common.types.Severity;

import java.text.MessageFormat;

/**
 * Utility methods to support parallel testing. Has nothing to do with multi-thread related stuff but
 * relates to the behavior of the WebDriver API and how it can interact with the client session.
 */
public class ParallelTesting
{

	private ParallelTesting()
	{
		// hide
	}

	/**
	 * Checks whether multiple client sessions are hooking a WebDriver. This is an indication that multiple
	 * scripts controlling a browser in parallel are executed simultaneously.
	 *
	 * @return true if multiple browsers are hooked in different client sessions, false otherwise
	 */
	public static boolean areBrowsersHookedInMultipleClientSessions( IClientSessionProvider clientSessionProvider )
	{
		// Two or more sessions with a Web Driver spy count as parallel browser runs; a single
		// session never triggers the warning.
		return clientSessionProvider.getClientSessions().stream().filter( ParallelTesting::hasWebDriverSpy ).count() >= 2;
	}

	private static boolean hasWebDriverSpy( IClientSession session )
	{
		// Matches the tech domain by its exact name "Web Driver", case sensitive.
		return session.getSpyProvider().getAllSpies().stream().anyMatch( spy -> spy.getTechDomainType().getName().equals( "Web Driver" ) );
	}

	/**
	 *
	 * Checks whether an invoke can lead to a situation that it can be dangerous when it is send to the client.
	 * The wrong client could be hit.
	 * Only classes from the WIN32 and common tech domains are considered.
	 * A white list is used with method names that are considered as safe. Only the other matter.
	 *
	 * @param classMap The classmap to check for tech domain. See {@link IClassMap#findClass(String)} for strategies applied
	 *                 to resolve class names.
	 * @param className The invoke class name
	 * @param functionName the invoke function name
	 * @return true if this operation is considered as dangerous, false otherwise
	 */
	public static boolean isDangerousMethod( IClientSessionProvider clientSessionProvider, IClassMap classMap, String className, String functionName )
	{
		// Checks run from cheapest to most specific: no parallel browsers or a non-risky tech
		// domain both mean the method is not dangerous, whatever its name.
		if( !ParallelTesting.areBrowsersHookedInMultipleClientSessions( clientSessionProvider ) )
		{
			return false;
		}
		if( !ParallelTesting.isPotentiallyDangerousTechDomain( classMap, className ) )
		{
			return false;
		}
		return !isSafeMethod( functionName );
	}

	private static boolean isPotentiallyDangerousTechDomain( IClassMap classMap, String className )
	{
		// findClass must return a definition; a null result would throw here.
		IClassDefinition classDefinition = classMap.findClass( className );
		String sourceTechDomain = classDefinition.getSourceTechDomain();
		// Only the exact domain names "WIN32" and "common" count as risky.
		return "WIN32".equals( sourceTechDomain ) || "common".equals( sourceTechDomain );
	}

	private static boolean isSafeMethod( String methodName )
	{
		// The name is lowercased first, so prefixes match in any case; for example "GetText" and
		// "isEnabled" both pass.
		String lowerCaseMethodName = methodName.toLowerCase();
		return AbstractTrueLogWriter.LOG_ON_FAIL_ONLY_FUNCTIONS.contains( lowerCaseMethodName ) ||
			lowerCaseMethodName.startsWith( "get" ) ||
			lowerCaseMethodName.startsWith( "is" ) ||
			lowerCaseMethodName.startsWith( "has" ) ||
			lowerCaseMethodName.startsWith( "wait" ) ||
			lowerCaseMethodName.equalsIgnoreCase( "GenerateLocator" );
	}

	/**
	* Returns a log message notification object that warns about a possibly dangerous operation.
	*
	* @param className    the invoke class name
	* @param functionName the invoke function name
	* @return a log message notification object that warns about a possibly dangerous operation.
	*/
	public static LogMessageNotification getDangerousActionWarning( String className, String functionName )
	{
		// The message pattern takes the class name as {0} and the function name as {1}.
		return new LogMessageNotification( Severity.Warning, MessageFormat.format( Messages.ParallelTesting_DangerousActionWarning, className, functionName ) );
	}
}
