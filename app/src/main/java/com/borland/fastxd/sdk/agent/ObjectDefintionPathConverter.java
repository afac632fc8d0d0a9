/*
 * Turns an object definition path into a handle. An empty path means the desktop and becomes a
 * DesktopObjectHandle bound to the given session; any other path becomes a plain ObjectHandle. The
 * path is checked with NullCheck first.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.util.NullCheck;

public class ObjectDefintionPathConverter {
	public static ObjectHandle toHandle(ObjectDefinitionPath path, IClientSession clientSession) {
		NullCheck.checkNotNull(path);
		if (path.isEmpty()) {
			return DesktopObjectHandle.forSession(clientSession);
		} else {
			return new ObjectHandle(path);
		}
	}
}
