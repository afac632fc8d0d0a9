package com.borland.silktest.antadapter;

import com.borland.util.ProcessUtil;

/**
 * Ends the running agent process (openAgent.exe), e.g. before its files are replaced or removed.
 */
public class ShutdownAgent
{
	private static final String AGENT_EXECUTABLE = "openAgent.exe";

	public void execute()
	{
		// The process is found by its executable name; no process id is kept here.
		ProcessUtil.killProcessByName( AGENT_EXECUTABLE );
	}
}
