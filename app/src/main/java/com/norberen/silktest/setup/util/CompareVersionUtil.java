package com.norberen.silktest.setup.util;

/**
 * Compares dotted version numbers such as "3.7" and "4.2.0" part by part as numbers; a missing
 * part counts as 0 and only the leading digits of a part count ("3.M1" is 3.0).
 */
public class CompareVersionUtil
{
	/**
	 * @return true if the installed version is lower than the required one
	 */
	public static boolean isUpdateRequired( String requiredVersion, String installedVersion )
	{
		String[] required = requiredVersion.split( "\\." );
		String[] installed = installedVersion.split( "\\." );
		// Stops at the first differing part: required "3.7" and installed "3.6.2" give 6 − 7 = −1,
		// so true; "3.7.0" equals "3.7" and gives false.
		for ( int i = 0; i < Math.max( required.length, installed.length ); i++ )
		{
			int difference = part( installed, i ) - part( required, i );
			if ( difference != 0 )
			{
				return difference < 0;
			}
		}
		return false;
	}

	private static int part( String[] parts, int index )
	{
		String digits = index < parts.length ? parts[index].replaceAll( "^(\\d*).*$", "$1" ) : "";
		// A part with more digits than an int holds throws NumberFormatException.
		return digits.isEmpty( ) ? 0 : Integer.parseInt( digits );
	}
}
