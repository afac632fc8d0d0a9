/*
 * Pins isUpdateRequired(required, installed) to true only when the installed version is lower.
 * Parts compare as numbers (2.10 is below 3.7, 3.10 above it), a trailing .0 makes no difference,
 * and 4.7.3 followed by a text qualifier still counts as not lower.
 */
package com.norberen.silktest.setup.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CompareVersionUtilTest
{
	@Test
	void updateIsRequiredOnlyForALowerInstalledVersion( )
	{
		assertTrue( CompareVersionUtil.isUpdateRequired( "3.7", "3.6.2" ) );
		assertTrue( CompareVersionUtil.isUpdateRequired( "3.7", "0.0" ) );
		assertTrue( CompareVersionUtil.isUpdateRequired( "3.7", "2.10" ) );
		assertFalse( CompareVersionUtil.isUpdateRequired( "3.7", "3.7" ) );
		assertFalse( CompareVersionUtil.isUpdateRequired( "3.7", "3.7.0" ) );
		// numbers, not text: 3.10 is later than 3.7
		assertFalse( CompareVersionUtil.isUpdateRequired( "3.7", "3.10" ) );
		assertFalse( CompareVersionUtil.isUpdateRequired( "3.7", "4.2.0" ) );
		assertFalse( CompareVersionUtil.isUpdateRequired( "3.7", "4.7.3.M20180330-0640" ) );
	}
}
