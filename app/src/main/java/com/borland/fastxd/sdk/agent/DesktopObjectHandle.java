/*
 * Represents the desktop as an ObjectHandle whose spy id and handle are both -1, optionally tied
 * to a client session. The shared DESKTOP constant has no session, and forSession creates
 * session-bound instances. getClientSession returns the session only for handles of this class.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;

import javax.annotation.Nonnull;

public class DesktopObjectHandle extends ObjectHandle {
	private static final int DESKTOP_HANDLE = -1;
	public static final int DESKTOP_SPY_ID = -1;

	private final IClientSession clientSession;

	public static final DesktopObjectHandle DESKTOP = new DesktopObjectHandle(null);

	@Nonnull
	public static ObjectHandle forSession(IClientSession clientSession) {
		return new DesktopObjectHandle(clientSession);
	}

	public static boolean isDesktopHandle(ObjectHandle handle) {
		// Whether a session-bound handle equals DESKTOP is decided by ObjectHandle.equals, which
		// this class does not override.
		return DESKTOP.equals(handle);
	}

	public static IClientSession getClientSession(ObjectHandle handle) {
		if (handle instanceof DesktopObjectHandle) {
			return ((DesktopObjectHandle) handle).clientSession;
		} else {
			// A handle of any other type, or null, yields no session.
			return null;
		}
	}

	private DesktopObjectHandle(IClientSession clientSession) {
		super("GuiTestObject", DESKTOP_SPY_ID, DESKTOP_HANDLE);
		this.clientSession = clientSession;
	}

	public static final int getDesktopSpyId() {
		return DESKTOP.getSpyId();
	}

	@Override
	public String toString() {
		if (clientSession != null) {
			return "DesktopObjectHandle(" + clientSession.getId() + ")";
		} else {
			return "DesktopObjectHandle";
		}
	}

}
