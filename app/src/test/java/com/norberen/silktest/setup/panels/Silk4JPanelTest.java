/*
 * Drives Silk4JPanel through the calls the installer makes and checks what okToContinue decides
 * for Eclipse folders built in a JUnit temporary directory. Each case calls setUp to seed the
 * proxy's variables and build a fresh panel. It then calls okToContinue and reads $SILK4J_MODE$
 * and $ECLIPSE_CHOSEN_DIR$ back through the proxy's substitute. The eclipse helper varies only
 * whether a folder holds a .eclipseproduct file, and what that file says, next to an empty
 * eclipse.exe.
 */
package com.norberen.silktest.setup.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.HeadlessException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The panel set up and left with Next as the installer does it, headless. A refusal shows
 * an error dialog, which headless is a HeadlessException.
 */
class Silk4JPanelTest
{
	static
	{
		// Set in the static initializer so it is in place before any AWT class reads it; without
		// it the refused cases would try to open a real dialog.
		System.setProperty( "java.awt.headless", "true" );
	}

	/**
	 * A fresh folder for each test, serving both as the proxy's project folder and as the parent
	 * of every folder the eclipse helper makes.
	 */
	@TempDir
	Path mDir;

	private CustomCodePanelProxy mProxy;

	/**
	 * Replaces mProxy on each call, so later assertions read the proxy of the latest panel. The
	 * registry map is empty, and the test fails unless setupUI returns true.
	 */
	private Silk4JPanel setUp( String edition, String mode, String chosenDir )
	{
		mProxy = new CustomCodePanelProxy( Map.of( ), mDir.toFile( ), System.out );
		mProxy.setVariable( "$INSTALLER_LOCALE$", "en" );
		mProxy.setVariable( "$EDITION$", edition );
		mProxy.setVariable( "$SILK4J_MODE$", mode );
		mProxy.setVariable( "$ECLIPSE_CHOSEN_DIR$", chosenDir );
		Silk4JPanel panel = new Silk4JPanel( );
		panel.setCustomCodePanelProxy( mProxy );
		assertTrue( panel.setupUI( mProxy ) );
		return panel;
	}

	/**
	 * Folder names must be new within one test, because createDirectory fails on an existing one;
	 * a null product leaves out .eclipseproduct.
	 */
	private Path eclipse( String name, String product ) throws Exception
	{
		Path dir = Files.createDirectory( mDir.resolve( name ) );
		Files.writeString( dir.resolve( "eclipse.exe" ), "" );
		if ( product != null )
		{
			Files.writeString( dir.resolve( ".eclipseproduct" ), product );
		}
		return dir;
	}

	@Test
	void acceptsAnEclipseOfTheRequiredVersionOrLater( ) throws Exception
	{
		String dir = eclipse( "e37", "name=Eclipse Platform\nid=org.eclipse.platform\nversion=3.7.0\n" ).toString( );
		assertTrue( setUp( "", "existing", dir ).okToContinue( ) );
		assertEquals( "existing", mProxy.substitute( "$SILK4J_MODE$" ) );
		assertEquals( dir, mProxy.substitute( "$ECLIPSE_CHOSEN_DIR$" ) );
		assertEquals( "Eclipse Plug-in", new Silk4JPanel( ).getTitle( ) );

		// the Web edition starts on the existing Eclipse option
		assertTrue( setUp( "Web", "", eclipse( "e42", "version=4.2.0\n" ).toString( ) ).okToContinue( ) );
		assertEquals( "existing", mProxy.substitute( "$SILK4J_MODE$" ) );
	}

	@Test
	void refusesAFolderWithoutEclipseOrWithAnOlderOne( ) throws Exception
	{
		String empty = Files.createDirectory( mDir.resolve( "empty" ) ).toString( );
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", empty ).okToContinue( ) );
		// The chosen folder is stored even when Next is refused.
		assertEquals( empty, mProxy.substitute( "$ECLIPSE_CHOSEN_DIR$" ) );
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", mDir.resolve( "none" ).toString( ) ).okToContinue( ) );
		String noProduct = eclipse( "noproduct", null ).toString( );
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", noProduct ).okToContinue( ) );
		String old = eclipse( "e36", "version=3.6.2\n" ).toString( );
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", old ).okToContinue( ) );
		String noVersion = eclipse( "noversion", "name=Eclipse\n" ).toString( );
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", noVersion ).okToContinue( ) );
		// no folder at all asks for confirmation
		assertThrows( HeadlessException.class, ( ) -> setUp( "", "existing", "" ).okToContinue( ) );
	}

	@Test
	void downloadAndManualModesClearTheChosenFolder( ) throws Exception
	{
		// This folder would pass in existing mode, so the cleared value shows that the mode, not
		// the folder, decides.
		String dir = eclipse( "e37", "version=3.7\n" ).toString( );
		assertTrue( setUp( "", "download", dir ).okToContinue( ) );
		assertEquals( "download", mProxy.substitute( "$SILK4J_MODE$" ) );
		assertEquals( "", mProxy.substitute( "$ECLIPSE_CHOSEN_DIR$" ) );

		// an unknown mode falls back to manual, which needs no Eclipse
		for ( String mode : new String[] { "manual", "other" } )
		{
			assertTrue( setUp( "", mode, dir ).okToContinue( ) );
			assertEquals( "manual", mProxy.substitute( "$SILK4J_MODE$" ) );
			assertEquals( "", mProxy.substitute( "$ECLIPSE_CHOSEN_DIR$" ) );
		}
	}
}
