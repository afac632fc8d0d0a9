/*
 * Maps a client message log level to a truelog severity: 1 becomes Error, 2 becomes Warning, and
 * any other value becomes Info.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.fastxd.sdk.common.types.Severity;

public class TrueLogClientMessageSeverity {
	public static Severity convertToTrueLogSeverity(int clientMessageLogLevel) {
		switch (clientMessageLogLevel) {
		case 1:
			return Severity.Error;
		case 2:
			return Severity.Warning;
		}
		return Severity.Info;
	}
}
