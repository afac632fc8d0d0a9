/*
 * Reads one registry value named by the installer variables $REG_KEY_PATH$ and $REG_VALUE_NAME$
 * and returns it through $REG_RETURN_VALUE$. Every path through install writes that variable: the
 * value's string form when one is found, otherwise an empty string, so a caller sees a missing
 * value, a null and a failed read alike.
 */
package com.norberen.silktest.setup.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import org.apache.log4j.Logger;

public class GetRegistryEntry extends CustomCodeAction
{
	private static final String RETURN_VALUE_VARIABLE = "$REG_RETURN_VALUE$";
	private static Logger logger = Logger.getLogger( GetRegistryEntry.class.getName( ) );

	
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
		logger.info( "execute GetRegistryEntry.class" );
		String keyPath = proxy.substitute( "$REG_KEY_PATH$" );
		String valueName = proxy.substitute( "$REG_VALUE_NAME$" );
		
		// The marker NOT_SET in the value-name variable is replaced by an empty string before the
		// lookup.
		if ("NOT_SET".equals(valueName)) {
			valueName = "";
		}
		
		SimpleRegistryManager rm = (SimpleRegistryManager) proxy.getService( SimpleRegistryManager.class );
		try
		{
			logger.info( "trying to get: " + keyPath + " " + valueName);
			Object value = rm.getRegistryKeyValue( keyPath, valueName );
			if(value != null)
			{
				// Any returned object type is turned into text with toString.
				proxy.setVariable(RETURN_VALUE_VARIABLE, value.toString());				
				logger.info("return value: "+value.toString());
			}
			else
			{
				proxy.setVariable(RETURN_VALUE_VARIABLE, "");
				logger.info("return value was null");
			}
		}
		catch( Exception e )
		{
			logger.error("getting " + keyPath + " " + valueName + " failed. " + e.getMessage( ));

			proxy.setVariable(RETURN_VALUE_VARIABLE, "");
			
		}
	}

	public void uninstall( UninstallerProxy up )
	{

	}

}
