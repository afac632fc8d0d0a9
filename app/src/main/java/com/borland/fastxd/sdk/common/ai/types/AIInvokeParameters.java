package com.borland.fastxd.sdk.common.ai.types;

import com.borland.fastxd.sdk.common.ai.AILocatorAttributes;
import com.borland.fastxd.sdk.common.basecomm.types.TypedNamedValueAccessor;
import com.borland.fastxd.sdk.common.types.CompressedScreenshot;
import com.borland.fastxd.sdk.common.types.FindOptions;
import com.borland.fastxd.sdk.common.types.ObjectHandle;

/**
 * Holds the typed keys used to read and write AI invoke parameters in a list of NamedValue's. Each
 * key string must match on both sides of an invoke, so renaming a key breaks existing callers. The
 * method names in AIInvokeMethodNames list which of these keys each call reads.
 */
public class AIInvokeParameters 
{

	/**
	 * NamedValue key to access the ControlClass value from a list of <code>NamedValue</code>'s.
	 * The value type is <code>String</code>
	 */
	public static final TypedNamedValueAccessor<String> CONTROL_CLASS_NAME = new TypedNamedValueAccessor<String>("controlClass");
	
	/**
	 * NamedValue key to access the OCR Text  value from a list of <code>NamedValue</code>'s.
	 * The value type is <code>String</code>
	 */
	public static final TypedNamedValueAccessor<String> OCR_TEXT = new TypedNamedValueAccessor<String>("ocrText");
	
	/**
	 * NamedValue key to access the Search Direction from a list of <code>NamedValue</code>'s.
	 * The value type is {@link Direction}
	 */
	public static final TypedNamedValueAccessor<Direction> AI_SEARCH_DIRECTION = new TypedNamedValueAccessor<Direction>("direction");

	/**
	 * NamedValue key to access the search occurance index from a list of <code>NamedValue</code>'s.
	 * The value type is <code>Integer</code>
	 */
	public static final TypedNamedValueAccessor<Integer> SEARCH_OCCURRENCE = new TypedNamedValueAccessor<Integer>("occurrence");

	/**
	 * NamedValue key to access the <code>ANCHOR</code> value from a list of <code>NamedValue</code>'s.
	 * The value type is <code>ObjectHandle</code>
	 */
	public static final TypedNamedValueAccessor<ObjectHandle> ANCHOR_HANDLE = new TypedNamedValueAccessor<ObjectHandle>("anchor");
	
	/**
	 * NamedValue key to access the Anchor Position from a list of <code>NamedValue</code>'s.
	 * The value type is {@link Position}
	 */
	public static final TypedNamedValueAccessor<Position> ANCHOR_POSITION = new TypedNamedValueAccessor<Position>("position");

	/**
	 * NamedValue key to access the <code>Image</code> value from a list of <code>NamedValue</code>'s.
	 * The value type is {@link CompressedScreenshot}
	 */
	public static final TypedNamedValueAccessor<CompressedScreenshot> IMAGE = new TypedNamedValueAccessor<CompressedScreenshot>("image");
	
	/**
	 * NamedValue key to access the object's Locator Attributes from a list of <code>NamedValue</code>'s.
	 * The value type is {@link AILocatorAttributes}
	 */
	public static final TypedNamedValueAccessor<AILocatorAttributes> LOCATOR_ATTRIBUTES = new TypedNamedValueAccessor<AILocatorAttributes>("locatorAttributes");

	/**
	 * NamedValue key to access the TIMEOUT value from a list of <code>NamedValue</code>'s.
	 * The value type is <code>Integer</code>
	 */
	public static final TypedNamedValueAccessor<Integer> TIMEOUT = new TypedNamedValueAccessor<Integer>("timeout");
	
	/**
	 * NamedValue key to access the OPTIONS from a list of <code>NamedValue</code>'s.
	 * The value type is {@link FindOptions}
	 */
	public static final TypedNamedValueAccessor<FindOptions> OPTIONS = new TypedNamedValueAccessor<FindOptions>("options");

	/**
	 * Utility class that doesn't need instances
	 */
	private AIInvokeParameters(){};

}
