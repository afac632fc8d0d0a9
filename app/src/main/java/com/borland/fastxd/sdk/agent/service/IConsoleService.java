/*
 * Declares console operations scoped to a client session. open and closeAll address consoles by
 * name, while typeKeys, getContents and close address a single console by ItemIdentifier.
 */
package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;

public interface IConsoleService {

	void typeKeys(IClientSession clientSession, ItemIdentifier consoleIdentifier, String input);

	void close(IClientSession clientSession, ItemIdentifier consoleIdentifier);

	String getContents(IClientSession clientSession, ItemIdentifier consoleIdentifier);

	void open(IClientSession clientSession, String consoleName);

	void closeAll(IClientSession clientSession, String consoleName);

}
