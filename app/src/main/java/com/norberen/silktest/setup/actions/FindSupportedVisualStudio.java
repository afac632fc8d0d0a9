/*
 * Detects installed Visual Studio versions and publishes their install directories as installer
 * variables. install first queries fixed registry keys for versions 11.0, 12.0 and 14.0 and for
 * test-agent entries, then runs vswhere.exe to list installations that have the managed desktop
 * workload. Both searches write to the shared foundSupportedVS field, and install reads it last to
 * set $SUPPORTED_VS_VERSION_INSTALLED$, so that check must stay after both searches. Uninstall
 * does nothing.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class FindSupportedVisualStudio extends CustomCodeAction
{

	private static Logger logger = Logger.getLogger( FindSupportedVisualStudio.class.getName( ) );

	private static final String INSTALL_DIR = "InstallDir";
	private static final String VS11_REG_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\11.0";
	private static final String VS12_REG_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\12.0";
	private static final String VS14_REG_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\14.0";
	private static final String VS_TESTAGENTS_REG_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\VisualStudio\\SxS\\VS7";

	/**
	 * Set to true when either search finds a product directory and never reset to false; the
	 * test-agent lookups leave it untouched.
	 */
	private boolean foundSupportedVS = false;
	
	public String getInstallStatusMessage( )
	{
		return "";
	}

	public String getUninstallStatusMessage( )
	{
		return "";
	}

	public void install( InstallerProxy proxy )
	{
		SimpleRegistryManager rm = (SimpleRegistryManager) proxy.getService( SimpleRegistryManager.class );
		
		FindRegistryBasedSupportedVSVersions(proxy, rm);
	    FindVSWhereSupportedVSVersions( proxy );	
	    
	    if ( foundSupportedVS )
	    {	
	    	// Only the true case is written; when nothing is found, the variable keeps whatever
	    	// value it already had.
	    	proxy.setVariable( "$SUPPORTED_VS_VERSION_INSTALLED$", "true" );
	    }
	}

	private void FindVSWhereSupportedVSVersions( InstallerProxy proxy )
	{
		String tempDir = proxy.substitute("$INSTALLER_TEMP_DIR$");
		// vswhere.exe has to be in the installer temp dir; if it is absent, start throws and the
		// catch below only logs the message.
		String vswherePath = tempDir + "/vswhere.exe";
		
		try
		{
			ProcessBuilder pb = new ProcessBuilder(vswherePath, "-products", "*", "-requires", "Microsoft.VisualStudio.Workload.ManagedDesktop", "-property", "installationPath");
			Process process = pb.start();

			// The process is waited on until it ends, and only then are its output lines read.
			process.waitFor();

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String installPath = null;
			// Only lines whose path exists are counted, so the variables are numbered without
			// gaps: two existing paths give $VS15_INSTALL_DIR_1$ and $VS15_INSTALL_DIR_2$.
			int numberOfStudios = 0;
            while ( ( installPath = stdInput.readLine()) != null) 
			{
                if (new File(installPath).exists())
                {
                    numberOfStudios++;
                    foundSupportedVS = true;
                    proxy.setVariable("$VS15_INSTALL_DIR_" + numberOfStudios + "$", installPath);
                }
            }

		}
		catch( Exception e )
		{
			// Variables that were set before the exception stay set.
			logger.error( e.getMessage( ) );
		}
	}

	private void FindRegistryBasedSupportedVSVersions( InstallerProxy proxy, SimpleRegistryManager rm )
	{
	    try
		{
		    // Each lookup has its own try, so a missing key or a value that fails the String cast
		    // skips just that version and the later lookups still run.
		    Object vs11_install_dir = rm.getRegistryKeyValue( VS11_REG_KEY, INSTALL_DIR );
		    if (vs11_install_dir != null)
		    {
		    	proxy.setVariable( "$VS11_INSTALL_DIR$", (String)vs11_install_dir );
		    	foundSupportedVS = true;
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    Object vs12_install_dir = rm.getRegistryKeyValue( VS12_REG_KEY, INSTALL_DIR );
		    if (vs12_install_dir != null)
		    {
		    	proxy.setVariable( "$VS12_INSTALL_DIR$", (String)vs12_install_dir );
		    	foundSupportedVS = true;
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    Object vs14_install_dir = rm.getRegistryKeyValue( VS14_REG_KEY, INSTALL_DIR );
		    if (vs14_install_dir != null)
		    {
		    	proxy.setVariable( "$VS14_INSTALL_DIR$", (String)vs14_install_dir );
		    	foundSupportedVS = true;
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    // Test-agent directories are read from one shared key with the version as the value
		    // name; they are published but do not mark a supported Visual Studio as found.
		    Object vs11_testagent_install_dir = rm.getRegistryKeyValue( VS_TESTAGENTS_REG_KEY, "11.0" );
		    if (vs11_testagent_install_dir != null)
		    {
		    	proxy.setVariable( "$VS11_TESTAGENT_INSTALL_DIR$", (String)vs11_testagent_install_dir );
		    	
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    Object vs12_testagent_install_dir = rm.getRegistryKeyValue( VS_TESTAGENTS_REG_KEY, "12.0" );
		    if (vs12_testagent_install_dir != null)
		    {
		    	proxy.setVariable( "$VS12_TESTAGENT_INSTALL_DIR$", (String)vs12_testagent_install_dir );
		    	
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    Object vs14_testagent_install_dir = rm.getRegistryKeyValue( VS_TESTAGENTS_REG_KEY, "14.0" );
		    if (vs14_testagent_install_dir != null)
		    {
		    	proxy.setVariable( "$VS14_TESTAGENT_INSTALL_DIR$", (String)vs14_testagent_install_dir );
		    	
			}
		}
		catch( Exception e )
		{
		}
	    
	    try
		{
		    Object vs15_testagent_install_dir = rm.getRegistryKeyValue( VS_TESTAGENTS_REG_KEY, "15.0" );
		    if (vs15_testagent_install_dir != null)
		    {
		    	proxy.setVariable( "$VS15_TESTAGENT_INSTALL_DIR$", (String)vs15_testagent_install_dir );
		    	
			}
		}
		catch( Exception e )
		{
		}
	}
	
	public void uninstall( UninstallerProxy up ) throws InstallException
	{
	}
}
