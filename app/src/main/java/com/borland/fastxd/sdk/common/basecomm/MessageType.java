/*
 * Defines the message types as a fixed set of shared instances, each pairing a short id with a
 * display name, and turns a numeric id back into its instance. Each constructor call registers the
 * new instance in a static id map, so getById finds every constant declared here, and an unknown
 * id yields null.
 */
package com.borland.fastxd.sdk.common.basecomm;

import java.util.HashMap;
import java.util.Map;

public class MessageType
{
	private final short  mId;
	private final String mType;

	/**
	 * Must stay above the constants: static initializers run in textual order, and a constructor
	 * running before this map exists would throw a NullPointerException.
	 */
	private static Map<Short,MessageType> mAllIds = new HashMap<Short,MessageType>();

	public static MessageType getById(short id)
	{
		return mAllIds.get(Short.valueOf(id));
	}

	// TODO: describe here the contents of each message type and to whom it is sent and from whom it is received

	public static final MessageType NONE                = new MessageType((short) 0, "None"               );
	public static final MessageType TECHDOMAIN_TO_AGENT = new MessageType((short) 1, "TechDomainToAgent"  );
	public static final MessageType SPY_TO_AGENT        = new MessageType((short) 2, "SpyToAgent"         );
	public static final MessageType AGENT_TO_TECHDOMAIN = new MessageType((short) 3, "AgentToTechDomain"  );
	public static final MessageType AGENT_TO_SPY        = new MessageType((short) 4, "AgentToSpy"         );
	public static final MessageType SPYEVENT_TO_AGENT   = new MessageType((short) 5, "SpyEvent"            );
	public static final MessageType SERVICE_TO_AGENT    = new MessageType((short) 6, "ServiceToAgent"     );
	public static final MessageType AGENT_TO_SERVICE    = new MessageType((short) 7, "AgentToService"     );
	public static final MessageType REGISTRATION        = new MessageType((short) 8, "Registration"       );
	public static final MessageType CLIENT_TO_AGENT     = new MessageType((short) 9, "ClientToAgent"      );
	public static final MessageType AGENT_TO_CLIENT     = new MessageType((short)10, "AgentToClient"      );

	private MessageType(short id, String type)
	{
		mId   = id;
		mType = type;
		// A second constant with the same id would replace the earlier one in the map.
		mAllIds.put(Short.valueOf(id), this);
	}

	public short getId()
	{
		return mId;
	}

	public String toString()
	{
		return mType;
	}
}
