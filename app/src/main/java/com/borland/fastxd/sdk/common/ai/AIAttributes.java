/*
 * Declares the typed object-definition attributes that AI-located objects carry, each marked
 * MATCHREMOTE. AIObjectUtil uses them to read control type, OCR text and confidence from an
 * ObjectDefinition, and to build a lookup query from the peer spy id and handle id.
 */
package com.borland.fastxd.sdk.common.ai;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;

public class AIAttributes {

	public static final ObjectDefinitionAttribute<String> AI_PEER_SPY_CLASS_NAME = new ObjectDefinitionAttribute<>("peerSpyClassName", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$
	public static final ObjectDefinitionAttribute<Integer> AI_PEER_SPY_ID = new ObjectDefinitionAttribute<>("peerSpyId", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$
	public static final ObjectDefinitionAttribute<Integer> AI_PEER_SPY_OBJECT_HANDLE_ID = new ObjectDefinitionAttribute<>("peerSpyObjectHandleId", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$

	/**
	 * The stored keys differ from the constant names: the control type is kept under the
	 * class-name key and the OCR text under the caption key.
	 */
	public static final ObjectDefinitionAttribute<String> AI_CONTROL_TYPE = new ObjectDefinitionAttribute<>("className", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$
	public static final ObjectDefinitionAttribute<String> AI_OCR_TEXT = new ObjectDefinitionAttribute<>("caption", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$
	public static final ObjectDefinitionAttribute<Integer> AI_OCCURRENCE = new ObjectDefinitionAttribute<>("occurrence", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$
	public static final ObjectDefinitionAttribute<Integer> AI_CONFIDENCE = new ObjectDefinitionAttribute<>("confidence", ObjectDefinitionAttribute.ContentType.MATCHREMOTE); //$NON-NLS-1$

	private AIAttributes() {
	}

}
