/*
 * Runs setup actions against an InstallerProxy built from a map of registry values, the temporary
 * directory mDir, and a print stream into mLog. Each action reads its inputs from installer
 * variables set with setVariable and leaves results in variables that the tests read back with
 * substitute, where an unset variable reads as an empty string. The version checker tests cover
 * Installed_Version and Install_Path values under two key paths, REG_PATH and REG_PATH_2009, and a
 * DIRECTORY1 value under a third key.
 */
package com.norberen.silktest.setup.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The actions that work on variables, registry and resources. */
class InstallerActionsTest
{
	private static final String REG_PATH = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ExampleVendor\\TestAgent\\21.0";
	private static final String REG_PATH_2009 = "HKEY_LOCAL_MACHINE\\Software\\Borland\\SilkTest\\2009";

	@TempDir
	Path mDir;

	/**
	 * Collects what the proxy logs, so tests can search the log text.
	 */
	private final ByteArrayOutputStream mLog = new ByteArrayOutputStream( );

	private InstallerProxy proxy( Map<String, Object> registry )
	{
		// Registry map keys are the key path, a backslash and the value name; resource paths
		// resolve under mDir; the PrintStream flushes on each line, so mLog is complete when read.
		return new InstallerProxy( registry, mDir.toFile( ), new PrintStream( mLog, true ) );
	}

	@Test
	void exitUninstallSetsTheLogDestinationAndAbortsTheInstallation( )
	{
		InstallerProxy proxy = proxy( Map.of( ) );
		// ExitUninstall sets INSTALL_LOG_DESTINATION to a logs folder and then aborts, which the
		// proxy logs with exit code 0.
		new ExitUninstall( ).install( proxy );
		assertTrue( proxy.substitute( "$INSTALL_LOG_DESTINATION$" ).endsWith( "Silk/SilkTest/logs/" ) );
		assertTrue( mLog.toString( ).contains( "installation aborted, exit code 0" ) );
	}

	@Test
	void getRegistryEntryReturnsTheValueAsText( )
	{
		// The key path followed by a bare backslash is the key's default value; the integer 22901
		// is returned as text.
		InstallerProxy proxy = proxy( Map.of( REG_PATH + "\\Port", 22901, REG_PATH + "\\", "default" ) );
		proxy.setVariable( "$REG_KEY_PATH$", REG_PATH );
		proxy.setVariable( "$REG_VALUE_NAME$", "Port" );
		new GetRegistryEntry( ).install( proxy );
		assertEquals( "22901", proxy.substitute( "$REG_RETURN_VALUE$" ) );

		proxy.setVariable( "$REG_VALUE_NAME$", "NOT_SET" );
		// The value name NOT_SET reads the key's default value.
		new GetRegistryEntry( ).install( proxy );
		assertEquals( "default", proxy.substitute( "$REG_RETURN_VALUE$" ) );

		proxy.setVariable( "$REG_VALUE_NAME$", "Missing" );
		// A value name absent from the registry gives an empty string.
		new GetRegistryEntry( ).install( proxy );
		assertEquals( "", proxy.substitute( "$REG_RETURN_VALUE$" ) );
	}

	@Test
	void getResourceFileToTempDirExtractsTheProjectFile( ) throws Exception
	{
		Files.createDirectories( mDir.resolve( "tools" ) );
		Files.writeString( mDir.resolve( "tools/updater.exe" ), "payload" );
		Path temp = Files.createDirectory( mDir.resolve( "temp" ) );
		InstallerProxy proxy = proxy( Map.of( ) );
		proxy.setVariable( "$INSTALLER_TEMP_DIR$", temp.toString( ) );
		proxy.setVariable( "$RESOURCE_PATH$", "/tools/updater.exe" );
		// The resource path is resolved under mDir, and the file is copied into INSTALLER_TEMP_DIR
		// under its own file name, which goes into RESOURCE_FILE.
		new GetResourceFileToTempDir( ).install( proxy );
		assertEquals( "updater.exe", proxy.substitute( "$RESOURCE_FILE$" ) );
		assertEquals( "payload", Files.readString( temp.resolve( "updater.exe" ) ) );

		proxy.setVariable( "$RESOURCE_PATH$", "/tools/missing.exe" );
		// A missing resource throws FatalInstallException and leaves error in RESOURCE_FILE.
		assertThrows( FatalInstallException.class, ( ) -> new GetResourceFileToTempDir( ).install( proxy ) );
		assertEquals( "error", proxy.substitute( "$RESOURCE_FILE$" ) );
	}

	@Test
	void installLoggerWritesTheMessageWithTheTimeOfDay( )
	{
		InstallerProxy proxy = proxy( Map.of( ) );
		proxy.setVariable( "$LOG_MESSAGE$", "copying $EDITION$ files" );
		// EDITION is set after the message that names it, yet the log shows Web, so the logger
		// substitutes when it runs.
		proxy.setVariable( "$EDITION$", "Web" );
		new InstallLogger( ).install( proxy );
		// The pattern accepts HH:mm with optional seconds and fraction before the message.
		assertTrue( mLog.toString( ).trim( ).matches( "\\d\\d:\\d\\d(:\\d\\d)?(\\.\\d+)?: copying Web files" ), mLog.toString( ) );
	}

	/**
	 * Runs InstalledVersionChecker for one version to install against the given registry and
	 * returns the proxy so the test can read the result variables.
	 */
	private InstallerProxy checkVersion( String versionToInstall, Map<String, Object> registry )
	{
		InstallerProxy proxy = proxy( registry );
		proxy.setVariable( "$FULL_VERSION_NUMBER$", versionToInstall );
		proxy.setVariable( "$REGISTRY_PATH$", REG_PATH );
		new InstalledVersionChecker( ).install( proxy );
		return proxy;
	}

	@Test
	void installedVersionCheckerTellsNewerOlderAndSameVersions( )
	{
		InstallerProxy newer = checkVersion( "21.0.0.10", Map.of( REG_PATH + "\\Installed_Version", "21.1.0.3" ) );
		assertEquals( "true", newer.substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
		assertEquals( "true", newer.substitute( "$NEWER_VERSION$" ) );

		InstallerProxy older = checkVersion( "21.0.0.10", Map.of( REG_PATH_2009 + "\\Installed_Version", "10.0.0.99" ) );
		assertEquals( "true", older.substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
		assertEquals( "", older.substitute( "$NEWER_VERSION$" ) );

		// The same version gives false.
		assertEquals( "false", checkVersion( "21.0.0.10", Map.of( REG_PATH + "\\Installed_Version", "21.0.0.10" ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
		// a version that does not parse is not compared; the hotfix build is always different
		assertEquals( "false", checkVersion( "21.0", Map.of( REG_PATH + "\\Installed_Version", "20.5.0.1" ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
		// An installed version with a build-number placeholder counts as different.
		assertEquals( "true", checkVersion( "11.1.0.5", Map.of( REG_PATH + "\\Installed_Version", "11.1.0.${buildnumber}" ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
	}

	@Test
	void installedVersionCheckerFindsOlderInstallationsWithoutAVersion( )
	{
		// An Install_Path without Installed_Version, under either key, also counts as a different
		// version.
		assertEquals( "true", checkVersion( "21.0.0.1", Map.of( REG_PATH + "\\Install_Path", "C:\\Tools" ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
		assertEquals( "true", checkVersion( "21.0.0.1", Map.of( REG_PATH_2009 + "\\Install_Path", "C:\\Tools" ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );

		// A DIRECTORY1 value under the Installed key sets IS_INSTALLED but leaves
		// MODIFY_DIFFERENT_VERSION unset.
		InstallerProxy installShield = checkVersion( "21.0.0.1", Map.of( "HKEY_LOCAL_MACHINE\\SOFTWARE\\Borland\\SilkTest\\Installed\\DIRECTORY1", "C:\\Old" ) );
		assertEquals( "true", installShield.substitute( "$IS_INSTALLED$" ) );
		assertEquals( "", installShield.substitute( "$MODIFY_DIFFERENT_VERSION$" ) );

		// An empty registry leaves the flag unset.
		assertEquals( "", checkVersion( "21.0.0.1", Map.of( ) ).substitute( "$MODIFY_DIFFERENT_VERSION$" ) );
	}
}
