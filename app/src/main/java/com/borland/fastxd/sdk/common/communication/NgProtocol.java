/*
 * Describes the message protocol as one shared instance. It reports version 1, pairs each
 * directional message type with its opposite so that a reply goes back the way the request came,
 * formats type ids as names, and registers the serializers for the SDK's data types on top of
 * those of the base Protocol. The reply table is filled once in the private constructor and is
 * only read afterwards.
 */
package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.sdk.common.basecomm.MessageType;
import com.borland.fastxd.sdk.common.basecomm.Protocol;
import com.borland.fastxd.sdk.common.communication.serialization.AssetFileSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ClassMapMemberSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ColorSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.DateSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ExceptionSerializerCreatingInternalException;
import com.borland.fastxd.sdk.common.communication.serialization.ExtensionConfigurationElementSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ExtensionSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.FindOptionsSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ImageSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.InternalExceptionSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ItemIdentifierSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ItemPathSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.LinkObjectDefSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.LocatorAttributeSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.LocatorInfoSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.MatchDataSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ModifierKeyStateSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.NodeSerializier;
import com.borland.fastxd.sdk.common.communication.serialization.ObjectDefinitionNodeSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ObjectDefinitionPathSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ObjectDefinitionSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ObjectHandleSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.PointSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.RangeSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.RecordedObjectSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.RectSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.ReplayExceptionSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.TechDomainKeyDataSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.TextInfoSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.TextPositionSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.TextRangeSerializer;
import com.borland.fastxd.sdk.common.communication.serialization.TreeSerializier;
import com.borland.fastxd.sdk.common.communication.serialization.TypedExceptionSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines message reply types and serializers.
 */
public class NgProtocol extends Protocol {

    private static final short NG_PROTOCOL_V1 = 1;

    /**
     * Created eagerly when the class loads. The constructor is private, so this is the one
     * instance that getInstance hands out.
     */
    private static Protocol mInstance = new NgProtocol();

    // maps scope message types to its reply
    private final Map<Short, MessageType> mReply = new HashMap<Short, MessageType>();

    /**
     * Each of the four channels is entered in both directions, so the table is symmetric. For
     * example, SPY_TO_AGENT gives AGENT_TO_SPY, and AGENT_TO_SPY gives SPY_TO_AGENT.
     */
    private NgProtocol() {
        mReply.put(MessageType.TECHDOMAIN_TO_AGENT.getId(), MessageType.AGENT_TO_TECHDOMAIN);
        mReply.put(MessageType.AGENT_TO_TECHDOMAIN.getId(), MessageType.TECHDOMAIN_TO_AGENT);
        mReply.put(MessageType.SPY_TO_AGENT.getId(), MessageType.AGENT_TO_SPY);
        mReply.put(MessageType.AGENT_TO_SPY.getId(), MessageType.SPY_TO_AGENT);
        mReply.put(MessageType.SERVICE_TO_AGENT.getId(), MessageType.AGENT_TO_SERVICE);
        mReply.put(MessageType.AGENT_TO_SERVICE.getId(), MessageType.SERVICE_TO_AGENT);
        mReply.put(MessageType.CLIENT_TO_AGENT.getId(), MessageType.AGENT_TO_CLIENT);
        mReply.put(MessageType.AGENT_TO_CLIENT.getId(), MessageType.CLIENT_TO_AGENT);
    }

    /**
     * @return the singleton instance of NgProtocol
     */
    public static Protocol getInstance() {
        // Shared by all callers and returned as Protocol, so callers depend only on the base type.
        return mInstance;
    }

    @Override
    public short getProtocolVersion() {
        // Always 1 for this protocol, whatever the message type.
        return NgProtocol.NG_PROTOCOL_V1;
    }

    @Override
    public short getDefaultMessageType() {
        // NONE's id has no entry in the reply table, so a message of this default type is answered
        // with the same type.
        return MessageType.NONE.getId();
    }

    @Override
    public short getReplyMessageType(short msgType) {
        // The lookup boxes msgType to a Short, which matches the keys the constructor stored from
        // getId.
        final MessageType replyType = mReply.get(msgType);

        // Types with no counterpart, such as NONE or any id not in the table, fall back to the
        // request's own type instead of failing.
        if (replyType == null)
            return msgType;

        return replyType.getId();
    }

    @Override
    protected void addSerializers() {
        // The base registrations come first, so the additions below and the override at the end
        // are applied on top of them.
        super.addSerializers();

        addSerializer(new ObjectDefinitionSerializer());
        addSerializer(new LinkObjectDefSerializer());
        addSerializer(new TypedExceptionSerializer());
        addSerializer(new ObjectDefinitionPathSerializer());
        addSerializer(new ObjectDefinitionNodeSerializer());
        addSerializer(new TechDomainKeyDataSerializer());
        addSerializer(new PointSerializer());
        addSerializer(new RectSerializer());
        addSerializer(new ModifierKeyStateSerializer());
        addSerializer(new DateSerializer());
        addSerializer(new ExtensionSerializer());
        addSerializer(new ExtensionConfigurationElementSerializer());
        addSerializer(new RangeSerializer());
        addSerializer(new TextPositionSerializer());
        addSerializer(new TextRangeSerializer());
        addSerializer(new ColorSerializer());
        addSerializer(new ClassMapMemberSerializer());
        addSerializer(new ItemIdentifierSerializer());
        addSerializer(new TreeSerializier());
        addSerializer(new NodeSerializier());
        addSerializer(new ItemPathSerializer());
        addSerializer(new ReplayExceptionSerializer());
        addSerializer(new InternalExceptionSerializer());
        addSerializer(new LocatorAttributeSerializer());
        addSerializer(new LocatorInfoSerializer());
        addSerializer(new ObjectHandleSerializer());
        addSerializer(new FindOptionsSerializer());
        addSerializer(new TextInfoSerializer());
        addSerializer(new ImageSerializer());
        addSerializer(new AssetFileSerializer());
        addSerializer(new RecordedObjectSerializer());
        addSerializer(new MatchDataSerializer());

        // Registered last, after both the base serializers and the ones added above, and it is the
        // only registration here that goes through overrideSerializer rather than addSerializer.
        overrideSerializer(new ExceptionSerializerCreatingInternalException());
    }

    @Override
    public String formatMessageType(short messageTypeId) {
        // getById yields null for an id that is not a known MessageType; the check below handles
        // that by deferring to the base class's formatting.
        final MessageType messageType = MessageType.getById(messageTypeId);
        if (messageType != null)
            return messageType.toString();

        return super.formatMessageType(messageTypeId);
    }

}
