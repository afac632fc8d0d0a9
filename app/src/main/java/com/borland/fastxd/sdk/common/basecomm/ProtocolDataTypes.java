/*
 * Assigns each kind of value the protocol can carry a fixed short code. Codes 1 to 16 cover basic
 * values such as strings, numbers, binary data, lists, maps, exceptions and log records. Codes
 * from 100 upward cover richer structures such as object definitions, geometry, text ranges,
 * keywords, locators and images.
 */
package com.borland.fastxd.sdk.common.basecomm;

/**
 * Identifies the types that can be serialized.
 */
public class ProtocolDataTypes
{
	// Basic data types
	public static final short DATA_TYPE_STRING    =  1;
	public static final short DATA_TYPE_INT       =  2;
	public static final short DATA_TYPE_BOOL      =  3;
	public static final short DATA_TYPE_LONG      =  4;
	public static final short DATA_TYPE_SHORT     =  5;
	public static final short DATA_TYPE_BIN       =  6;
	public static final short DATA_TYPE_NULL      =  7;
	public static final short DATA_TYPE_NAMDEDVALUE =  8;
	public static final short DATA_TYPE_LIST      =  9;
	public static final short DATA_TYPE_EXCEPTION = 10;
	public static final short DATA_TYPE_BYTE      = 11;
	public static final short DATA_TYPE_MAP       = 12;
	/**
	 * Protocol.addSerializers registers its serializers in the order of codes 1 to 13, then the
	 * log record serializer for 15; DATA_TYPE_INPUT at 16 has no serializer there.
	 */
	public static final short DATA_TYPE_DOUBLE    = 13;

	/**
	 * No constant uses 14 or 130. Each code must stay unique, since one code shared by two types
	 * would make a received value ambiguous.
	 */
	public static final short DATA_TYPE_LOGRECORD = 15;

	public static final short DATA_TYPE_INPUT     = 16;

	/**
	 * Protocol's own addSerializers registers nothing for these codes. Any serializer for them has
	 * to be added through addSerializer or an addSerializers override.
	 */
	public static final short DATA_TYPE_OBJDEF                     = 100;
	public static final short DATA_TYPE_LINKOBJECTDEF              = 101;
	public static final short DATA_TYPE_TYPED_EXCEPTION            = 102;
	public static final short DATA_TYPE_OBJDEFHIERARCHY            = 103;
	public static final short DATA_TYPE_OBJDEFTREE                 = 104;
	public static final short DATA_TYPE_POINT                      = 105;
	public static final short DATA_TYPE_RECT                       = 106;
	public static final short DATA_TYPE_KEY_DATA                   = 107;
	public static final short DATA_TYPE_MODIFIER_KEY_STATE         = 108;
	public static final short DATA_TYPE_DATE                       = 109;
	public static final short DATA_TYPE_EXTENSION                  = 110;
	public static final short DATA_TYPE_EXTENSION_CONFIGURATION_ELEMENT      = 111;
	public static final short DATA_TYPE_COLOR                      = 112;
	public static final short DATA_TYPE_RANGE                      = 113;
	public static final short DATA_TYPE_TEXTPOSITION               = 114;
	public static final short DATA_TYPE_TEXTRANGE                  = 115;
	public static final short DATA_TYPE_CLASSMAPMEMBER             = 116;
	public static final short DATA_TYPE_ITEMIDENTIFIER             = 117;
	public static final short DATA_TYPE_TREE                       = 118;
	public static final short DATA_TYPE_NODE                       = 119;
	public static final short DATA_TYPE_ITEMPATH                   = 120;

	/**
	 * Exception codes sit in three places: 10 for plain exceptions, 102 for typed ones, and 121
	 * and 122 here.
	 */
	public static final short DATA_TYPE_REPLAY_EXCEPTION           = 121;
	public static final short DATA_TYPE_INTERNAL_EXCEPTION         = 122;

	public static final short DATA_TYPE_KEYWORD                    = 123;
	public static final short DATA_TYPE_FORMAL_ARGUMENT            = 124;
	public static final short DATA_TYPE_KEYWORD_LIBRARY            = 125;
	public static final short DATA_TYPE_LOCATOR_ATTRIBUTE          = 126;
	public static final short DATA_TYPE_LOCATOR_INFO               = 127;
	public static final short DATA_TYPE_OBJECT_HANDLE              = 128;
	public static final short DATA_TYPE_FIND_OPTIONS               = 129;

	public static final short DATA_TYPE_TEXT_INFO                  = 131;
	public static final short DATA_TYPE_IMAGE                      = 132;
	public static final short DATA_TYPE_ASSET_FILE                 = 133;
	public static final short DATA_TYPE_RECORDED_OBJECT            = 134;

	public static final short DATA_TYPE_KEYWORD_RECORDER_CONTEXT   = 135;
	public static final short DATA_TYPE_MATCH_DATA                 = 136;
}
