package com.borland.fastxd.sdk.common.basecomm;

import com.borland.fastxd.sdk.common.basecomm.exception.ProtocolError;
import com.borland.fastxd.sdk.common.basecomm.exception.UsageError;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommInputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.CommOutputStream;
import com.borland.fastxd.sdk.common.basecomm.serialization.OptimizedByteArrayOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message that can be sent with a communicator.
 * <p/>
 * A message consists of a certain message type and a number of additional
 * parameters of any <code>Object</code> type supported by the serialization
 * mechanism.
 */
public class Message
{

    /**
     * Protocol used for this message.
     */
    private final Protocol mProtocol;

    /**
     * List of all parameters regardless of message type.
     */
    private List<Object> mParamList;

    /**
     * Throwable occured in method call or null if no error occured.
     */
    private Throwable mError;

    /**
     * Reply to this message.
     */
    private Message mReply;

    /**
     * Flag to indicate if this message was already sent.
     */
    private boolean mAlreadySent;

    /*
     * Internal fields that are encoded as read/write in the serialized message
     */

    /**
     * Message type specifies which of the many kinds of message
     * this is.
     */
    private short mMsgType;

    /**
     * Flags to indicate the reply options. These are constants starting with <code>REPLY_OPTIONFLAG_*</code>.
     */
    private byte mReplyOption;

    /**
     * The sequence number of this message.
     */
    private int mSequenceNr;


    /*
     * Flags used for the reply option.
     */
    private static final byte REPLY_OPTIONFLAG_NONE        = 0;
    /**
     * Bit flags combined in mReplyOption; a message can be both need-reply and priority (0x01 |
     * 0x04 = 0x05).
     */
    private static final byte REPLY_OPTIONFLAG_NEED_REPLY  = 0x01;
    private static final byte REPLY_OPTIONFLAG_IS_REPLY    = 0x02;
    private static final byte REPLY_OPTIONFLAG_IS_PRIORITY = 0x04;


    /**
     * Constructs a new Message with the given parameters.
     *
     * @param protocol protocol being used by this message
     * @param paramList list of parameters, or null for an empty list
     */
    public Message(Protocol protocol, List<Object> paramList)
    {
        mProtocol = protocol;
        mMsgType = mProtocol.getDefaultMessageType();
        mError = null;
        mReply = null;
        mAlreadySent = false;

        mReplyOption = REPLY_OPTIONFLAG_NONE;

        // A list passed in is used as is, not copied, so later changes by the caller show up in
        // this message.
        mParamList = (paramList != null? paramList : new ArrayList<Object>());
    }


    /**
     * Constructs a new Message with no parameters.
     *
     * @param protocol protocol being used by this message
     */
    public Message(Protocol protocol)
    {
        this(protocol, null);
    }


    /**
     * Returns the message parameters.
     *
     * @return message parameters as a list
     */
    public List<Object> getParameters()
    {
        return mParamList;
    }


    /**
     * Returns message type specifying this message.
     *
     * @return message type of a message
     *
     * @see Protocol#getDefaultMessageType()
     * @see #setMessageType(short)
     */
    public short getMessageType()
    {
        return mMsgType;
    }


    /**
     * Sets the message type to be used for this message.
     *
     * @param msgType message type used to identify the message operation
     *
     * @see #getMessageType() 
     * @see Protocol#getDefaultMessageType()
     */
    public void setMessageType(short msgType)
    {
        mMsgType = msgType;
    }


    public Message createReply()
    {
        return createReply(null);
    }


    public Message createErrorReply(Throwable error)
    {
        Message reply = createReply(error);
        // Boolean.FALSE at index 0 marks an error reply, and all other parameters move up by one.
        reply.getParameters().add(0, Boolean.FALSE);
        return reply;
    }


    /**
     * Creates a new error reply to this message without storing it as
     * the reply of this message.
     *
     * @param exception
     * @return the reply
     */
    public Message newErrorReply(Throwable exception)
    {
        // Unlike createReply, this result is not stored in mReply and does not refuse to run on a
        // message that is itself a reply.
        Message reply;
        reply = mProtocol.createMessage();

        reply.setIsReply();
        reply.setSequenceNumber(getSequenceNumber());
        reply.setMessageType(mProtocol.getReplyMessageType(getMessageType()));

        reply.setError(exception);
        reply.getParameters().add(0, Boolean.FALSE);
        return reply;
    }


    private Message createReply(Throwable error)
    {
        // A reply to a reply is not allowed, since its sequence number would collide with the
        // original request.
        if (isReply())
            throw new UsageError("Attempt to create a reply message to a message which is already a reply message: "
                        + this);

        // At most one stored reply per message; asking again returns the same object with its
        // error overwritten, and a null error clears it.
        if (mReply != null)
        {
            mReply.setError(error);
            return mReply;
        }

        mReply = mProtocol.createMessage();

        mReply.setIsReply();
        mReply.setSequenceNumber(getSequenceNumber());
        mReply.setMessageType(mProtocol.getReplyMessageType(mMsgType));

        mReply.setError(error);

        return mReply;
    }


    public int getSequenceNumber()
    {
        return mSequenceNr;
    }


    public void setSequenceNumber(int seqNumber)
    {
        mSequenceNr = seqNumber;
    }


    public boolean needReply()
    {
        return (mReplyOption & REPLY_OPTIONFLAG_NEED_REPLY) == REPLY_OPTIONFLAG_NEED_REPLY;
    }


    public void setNeedReply()
    {
        mReplyOption |= REPLY_OPTIONFLAG_NEED_REPLY;
    }


    public boolean isPriority()
    {
        return (mReplyOption & REPLY_OPTIONFLAG_IS_PRIORITY) == REPLY_OPTIONFLAG_IS_PRIORITY;
    }


    public void setIsPriority()
    {
        mReplyOption |= REPLY_OPTIONFLAG_IS_PRIORITY;
    }


    public boolean isReply()
    {
        return (mReplyOption & REPLY_OPTIONFLAG_IS_REPLY) == REPLY_OPTIONFLAG_IS_REPLY;
    }


    public void setIsReply()
    {
        mReplyOption |= REPLY_OPTIONFLAG_IS_REPLY;
    }


    void setError(Throwable error)
    {
        mError = error;
    }


    public Throwable getError()
    {
        return mError;
    }


    public boolean isAlreadySent()
    {
        return mAlreadySent;
    }


    public void write( DataOutputStream dos) throws IOException
    {
        /**
         * All the over-the-wire data (what gets transmitted) will go inside
         * this, whereas the first 4 bytes in the byte stream only specify
         * how long this data is.
         */
        CommOutputStream cos = new CommOutputStream(mProtocol);

        cos.writeShort(mProtocol.getProtocolVersion());

        // Field order is the wire format: version, sequence number, flags, type, error,
        // parameters. read() must keep the same order.
        cos.writeInt(mSequenceNr);
        cos.writeByte(mReplyOption);
        cos.writeShort(mMsgType);

        cos.serialize(mError);
        cos.serialize(mParamList);

        OptimizedByteArrayOutputStream outputStream = cos.getOutputStream();
        // Frame layout: a 4-byte length, then the body. For example, a 40-byte body is sent as 44
        // bytes.
        dos.writeInt(outputStream.size());
        outputStream.writeTo(dos);

        dos.flush();

        // Set only after flush succeeds; a write that throws leaves the flag false.
        mAlreadySent = true;
    }


    public void read( DataInputStream dis) throws IOException
    {
        CommInputStream cis = new CommInputStream(dis, mProtocol);

        // skip the message size
        cis.readInt();

        // A version mismatch ends the reading loop, since ProtocolError is not an IOException.
        if (cis.readShort() != mProtocol.getProtocolVersion())
            throw new ProtocolError("Incoming message with unsupported protocol version");

        mSequenceNr = cis.readInt();
        mReplyOption = cis.readByte();
        mMsgType = cis.readShort();

        mError = (Throwable)cis.deserialize();
        mParamList = (List)cis.deserialize();
    }


    public boolean addParam(Object o)
    {
        return mParamList.add(o);
    }


    public <T> boolean addAllParams(List<T> l)
    {
        // A null list is accepted and counts as success without changing anything.
        return l == null? true : mParamList.addAll(l);
    }


    @Override
    public String toString()
    {
        return String.format("Message[%d]{messageType: %s, parameters: %s, error: %s}",
                getSequenceNumber(),
                mProtocol.formatMessageType(getMessageType()),
                getParameters(),
                getError());
    }
}
