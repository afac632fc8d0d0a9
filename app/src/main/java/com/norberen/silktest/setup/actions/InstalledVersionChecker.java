/*
 * Compares the product version recorded in the registry with the one being installed and sets
 * installer variables that steer the modify path. install reads Installed_Version from
 * $REGISTRY_PATH$ and falls back to a fixed older key; when a version is found, both versions are
 * split into four numbers and compared field by field to set $MODIFY_DIFFERENT_VERSION$ and
 * $NEWER_VERSION$. When no version is found, it probes Install_Path in the same two keys and then
 * an InstallShield entry, and flags whichever it finds first. The reader helpers store their
 * results in mInstallVersion and mInstallPath, where null means not found.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class InstalledVersionChecker extends CustomCodeAction
{
	private static Logger logger = Logger.getLogger( InstalledVersionChecker.class.getName( ) );

	private static final String IS_REG_VALUE_NAME = "DIRECTORY1";
	private static final String IS_REG_PATH = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Borland\\SilkTest\\Installed";
	private static final String SILK_2009_REG_PATH = "HKEY_LOCAL_MACHINE\\Software\\Borland\\SilkTest\\2009";
	
	/**
	 * getInstallPath overwrites this before it is read; it is null after a failed or empty lookup.
	 */
	private Object mInstallPath = "";
	/**
	 * getInstalledVersion overwrites this before install reads it, so the empty default is never
	 * compared.
	 */
	private Object mInstallVersion = ""; 
		
	public String getInstallStatusMessage( )
	{
		return "";
	}

	public String getUninstallStatusMessage( )
	{
		return "";
	}

	public void install( InstallerProxy ip )
	{
		logger.info( "execute InstalledVersionChecker.class" );
		String versionToInstall = ip.substitute( "$FULL_VERSION_NUMBER$" );
		String registryPath = ip.substitute( "$REGISTRY_PATH$" );
		
		Object installPathIS = "";
		
		// tokenizeBuildNumers replaces these defaults before any comparison.
		int[] installed = new int[4];
		int[] toInstall = new int[4];
		
		boolean differentVersion = false;
		boolean newerVersion = false;
		
		

		SimpleRegistryManager rm = (SimpleRegistryManager) ip.getService( SimpleRegistryManager.class );

		// read latest registry handling
		getInstalledVersion( registryPath, rm );
		
		// fall back to the SilkTest 2009 registry path
		if ( mInstallVersion == null ) {
			getInstalledVersion( SILK_2009_REG_PATH, rm );
		}

		
		// A value that is not a String sets no variable at all.
		if ( mInstallVersion != null ) 
		{			
			if ( mInstallVersion instanceof String )
			{
				String iv = ( String ) mInstallVersion;

				// SilkTest 2010 R2 Hotfix 1 is always treated as a different version
				if(iv.equals("11.1.0.${buildnumber}")) {
					// Parsing is skipped on this path, so newerVersion stays false and
					// $NEWER_VERSION$ is not set.
					differentVersion = true;
					logger.info( "SilkTest 2010R2 Hotfix1 detected; setting different version to 'true'" );
				}
				else
				{
					installed = tokenizeBuildNumers( iv );
					toInstall = tokenizeBuildNumers( versionToInstall );
					
					differentVersion = isDifferentVersion( installed, toInstall );
					newerVersion = isNewerVersion( installed, toInstall );
				}
				
				if ( differentVersion )
				{				
					ip.setVariable( "$MODIFY_DIFFERENT_VERSION$", "true" );

					if ( newerVersion )
					{
						logger.info( "newer installed version found." );
						ip.setVariable( "$NEWER_VERSION$", "true" );
					}
					else 
					{
						logger.info( "older installed version found." );
					}
				}
				else
				{
					logger.info( "same installed version found." );
					// A matching version is written explicitly as false, unlike the no-install
					// branch, which leaves the variable unset.
					ip.setVariable( "$MODIFY_DIFFERENT_VERSION$", "false" );
				}
			}
		}
		else
		{				
			// read install path entry from registry:						
			getInstallPath( registryPath, rm );
			// The 2009 path is read only when the latest path has no entry, so it does not
			// overwrite an entry found there.
			if ( mInstallPath == null ) {
				getInstallPath( SILK_2009_REG_PATH, rm );
			}
			
			
			// try reading the old InstallShield registry entry
			try 
			{			
				logger.info( "get registry entry: " + IS_REG_PATH + "\\" + IS_REG_VALUE_NAME );
				// This entry is read even when an install path was found, but it is used only if
				// mInstallPath is null.
				installPathIS = rm.getRegistryKeyValue( IS_REG_PATH, IS_REG_VALUE_NAME );
			}
			catch( RuntimeException e )
			{
				logger.info( "getting registry key: " + IS_REG_PATH + "\\" + IS_REG_VALUE_NAME
						+ " - failed, probably doesn't exist" );

				installPathIS = null;
			}
			
			// The checks run in order, so an Install_Path entry takes precedence over the
			// InstallShield entry.
			if ( mInstallPath != null )
			{
				// older version of SilkTest installed
				if ( mInstallPath instanceof String )
				{
					logger.info( "older installed version found." );
					ip.setVariable( "$MODIFY_DIFFERENT_VERSION$", "true" );
				}
			}
			else if ( installPathIS != null )
			{
				// old InstallShield installation of SilkTest found
				if ( installPathIS instanceof String )
				{
					logger.info( "old install shield silktest installation found." );
					ip.setVariable( "$IS_INSTALLED$", "true" );
				}
			}
			else
			{
				// no version of SilkTest installed
				logger.info( "no old silktest installation found." );
			}
		}
	}
	

	private boolean isDifferentVersion( int[] installed, int[] toInstall )
	{
		for ( int i = 0; i < installed.length; i++ )
		{
			// if tokenizing build number failed, do not compare
			if ( installed[i] == -1 || toInstall[i] == -1 )
			{
				continue;
			}
			
			if ( installed[i] != toInstall[i] )
			{
				return true;
			}
		}
		
		return false;
	}
	

	/**
	 * Decides at the first differing field, most significant first; equal versions, or versions
	 * that cannot be compared, return false.
	 */
	private boolean isNewerVersion( int[] installed, int[] toInstall )
	{
		for ( int i = 0; i < installed.length; i++ )
		{
			// if tokenizing build number failed, do not compare
			if ( installed[i] == -1 || toInstall[i] == -1 )
			{
				continue;
			}
			
			if ( installed[i] > toInstall[i] )
			{
				return true;
			}
			
			else if ( installed[i] < toInstall[i] )
			{
				return false;
			}
		}
		
		return false;
	}

	
	private void getInstalledVersion( String registryPath, SimpleRegistryManager rm )
	{
		try
		{
			logger.info( "get registry entry: " + registryPath + "\\Installed_Version" );
			// A null return and an exception both leave the field null, which triggers the
			// fallback read in install.
			mInstallVersion = rm.getRegistryKeyValue( registryPath, "Installed_Version" );
		}
		catch( Exception e )
		{
			logger.info( "getting registry entry: " + registryPath + "\\Installed_Version" + " - failed, probably doesn't exist" );
			mInstallVersion = null;
		}
	}
	
	private void getInstallPath( String registryPath, SimpleRegistryManager rm )
	{
		try
		{
			logger.info( "get registry entry: " + registryPath + "\\Install_Path" );
			mInstallPath = rm.getRegistryKeyValue( registryPath, "Install_Path" );				
		}
		catch( RuntimeException e )
		{
			logger.info( "getting registry entry: " + registryPath + "\\Install_Path" + " - failed, probably doesn't exist" );

			mInstallPath = null;
		}
	}
	
	
	private int[] tokenizeBuildNumers( String iv )
	{
		// A version with fewer than four dot-separated parts ends in the catch; parts beyond the
		// fourth are ignored.
		int[] buildNumbers = new int[4];
		try
		{
			StringTokenizer s = new StringTokenizer( iv, "." );
			
			buildNumbers[0] = Integer.parseInt( s.nextToken() );
			buildNumbers[1] = Integer.parseInt( s.nextToken() );
			buildNumbers[2] = Integer.parseInt( s.nextToken() );
			buildNumbers[3] = Integer.parseInt( s.nextToken() );

			return buildNumbers;
		}
		catch( NoSuchElementException e )
		{
			logger.error( "parsing build number failed", e );
			
			// All four fields are -1, so both comparisons skip every position.
			int[] errBuildNumbers = { -1, -1, -1, -1 };
			return errBuildNumbers;
		}
	}
	
	public void uninstall( UninstallerProxy up )
	{

	}
}
