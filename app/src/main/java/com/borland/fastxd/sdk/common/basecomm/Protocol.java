/*
 * Holds the settings and serializer registry shared by the messages built from one protocol
 * instance. The constructor fills the registry with serializers for the basic value types, and
 * createMessage hands this instance to each new Message. Subclasses can change the version, the
 * default or reply message type and the formatting of type ids, or extend addSerializers to
 * register more types.
 */
package com.borland.fastxd.sdk.common.basecomm;

import com.borland.fastxd.sdk.common.basecomm.serialization.ISerializer;
import com.borland.fastxd.sdk.common.basecomm.serialization.LogRecordSerializer;
import com.borland.fastxd.sdk.common.basecomm.serialization.Registry;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerBin;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerBool;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerByte;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerDouble;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerException;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerInt;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerList;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerLong;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerMap;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerNamedValue;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerNull;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerShort;
import com.borland.fastxd.sdk.common.basecomm.serialization.SerializerString;

public class Protocol
{
	/**
	 * getProtocolVersion returns this value, 1, unless a subclass overrides it.
	 */
	private static final short PROTO_VERSION_DEFAULT = 1;
	private static final short MESSAGE_TYPE_NONE = 0;

	private final Registry mSerializationRegistry = new Registry();

	public Protocol()
	{
		// addSerializers runs from this constructor, so a subclass override runs before that
		// subclass's own field initializers.
		addSerializers();
	}

	public short getProtocolVersion()
	{
		return PROTO_VERSION_DEFAULT;
	}

	public short getDefaultMessageType()
	{
		return MESSAGE_TYPE_NONE;
	}

	public short getReplyMessageType(short requestMessageType)
	{
		// Replies reuse the request's type, e.g. a request of type 9 is answered with type 9.
		return requestMessageType;
	}

	public Registry getSerializationRegistry()
	{
		return mSerializationRegistry;
	}

	protected void addSerializers()
	{
		this.addSerializer(new SerializerString());
		this.addSerializer(new SerializerInt());
		this.addSerializer(new SerializerBool());
		this.addSerializer(new SerializerLong());
		this.addSerializer(new SerializerShort());
		this.addSerializer(new SerializerBin());
		this.addSerializer(new SerializerNull());
		this.addSerializer(new SerializerNamedValue());
		this.addSerializer(new SerializerList());
		this.addSerializer(new SerializerException());
		this.addSerializer(new SerializerByte());
		this.addSerializer(new SerializerMap());
		this.addSerializer(new SerializerDouble());
		this.addSerializer(new LogRecordSerializer());
	}

	public void addSerializer(ISerializer serializer)
	{
		mSerializationRegistry.register(serializer);
	}
	
	public void overrideSerializer(ISerializer serializer)
	{
	    mSerializationRegistry.registerOverride(serializer);
	}

	public Message createMessage()
	{
		return new Message(this);
	}

	public String formatMessageType(short messageTypeId)
	{
	    // Gives only the numeric id, e.g. "MessageType id: 3"; subclasses can map ids to names.
	    return String.format("MessageType id: %d", messageTypeId);
	}
}
