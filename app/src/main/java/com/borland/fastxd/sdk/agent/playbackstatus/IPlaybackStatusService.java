package com.borland.fastxd.sdk.agent.playbackstatus;

import com.borland.fastxd.sdk.agent.clientsession.IClientSession;

import java.net.URL;

/**
 * Tracks playback status for each client session: the current test script, test case, action and
 * error, screenshots, and a screencast URL.
 */
public interface IPlaybackStatusService {
	public void reset();
	public boolean areScreenshotsEnabled(IClientSession clientSession);
	public void setCurrentTestScript(IClientSession clientSession, String testScriptId);
	public void setCurrentTestCase(IClientSession clientSession, String testCaseId);
	/**
	 * Sets script, test case and action ids together; the two-argument overload passes only the
	 * action id.
	 */
	public void setCurrentAction(IClientSession clientSession, String testScriptId, String testCaseId, String actionId);
	public void setCurrentAction(IClientSession clientSession, String actionId);
	public void setCurrentError(IClientSession clientSession, String errorMessage);
	public void setScreenshotIfNeeded(IClientSession clientSession, String filePath);
	public void setScreenshotIfNeeded(IClientSession clientSession, byte[] imageBytes);
	public void setScreencastUrl(IClientSession clientSession, URL screencastUrl);
	public boolean hasScreencastUrl(IClientSession clientSession);
}
