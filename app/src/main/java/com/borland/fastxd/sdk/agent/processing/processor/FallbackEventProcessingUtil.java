package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.ClickType;
import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.IGenericFunctionBuilder;

/**
 * Event Processing Utility
 * 
 */
public class FallbackEventProcessingUtil<ParamType> {

	/**
	 * Parameter names shared with ImageClickUtil and the fallback click builders.
	 */
	public static final String CLICK_TYPE = "clickType";

	public static final String MODIFIERS = "modifiers";

	public static final String OCCURRENCE = "occurrence";

	/**
	 * Creates a fallback click operation named fallbackMethodName for the provided mouse operation and resolves
	 * its click type, occurrence and modifiers from the provided mouse operation.
	 * 
	 * @param mouseFunction
	 *            the mouse operation
	 * @param functionBuilder
	 *            the builder creating the fallback click
	 * @param fallbackMethodName
	 *            the action name of the fallback click
	 * @param fallbackParamName
	 *            the name of the fallback parameter moved to the fallback click
	 * @return the created fallback click or null if none was created
	 */
	protected IFunction createFallbackClick(IFunction mouseFunction,
			IFunctionBuilder functionBuilder, String fallbackMethodName, String fallbackParamName) {
		Integer mouseButton = (Integer) mouseFunction
				.getParameterByName("button");
		// The fallback parameter and occurrence are removed from the mouse function even when no
		// fallback click is created.
		ParamType fallbackParam = (ParamType) mouseFunction.getParameters().remove(fallbackParamName);
		Integer occurrence = (Integer) mouseFunction.getParameters().remove(
				OCCURRENCE);
		// Unboxing the button throws NullPointerException if the 'button' parameter is absent.
		ClickType clickType = getClickTypeForMouseButton(mouseButton,
				mouseFunction.getActionName());
		// No click is created when the fallback value equals the object's caption; fallbackParam
		// must be non-null here.
		if (clickType != null
				&& !fallbackParam.equals(mouseFunction.getObjectDefinition()
						.getCaption())) {
			Object modifiers = mouseFunction.getParameterByName(MODIFIERS);
			// Missing modifiers are written back as NONE, so the mouse function ends up with an
			// explicit modifiers value.
			if (modifiers == null) {
				modifiers = ModifierKeyState.NONE;
				mouseFunction.putParameter(MODIFIERS, ModifierKeyState.NONE);
			}
			IGenericFunctionBuilder<IFunction, IEvent> textClickBuilder = functionBuilder
					.createFunctionQueueEntry(mouseFunction, fallbackMethodName)
					.andAddParameter(fallbackParamName, fallbackParam);
			// add modifiers if not NONE
			boolean needClickType = false;
			// Optional parameters cascade: modifiers force a clickType, and a clickType forces an
			// occurrence, so later positional parameters stay aligned.
			if (!ModifierKeyState.NONE.equals(modifiers)) {
				textClickBuilder.andAddParameter(MODIFIERS, modifiers);
				needClickType = true;
			}
			// add clickType if modifiers were added or the click type is
			// not a left click (the default)
			boolean needOccurrence = false;
			if (needClickType || clickType != ClickType.LEFT) {
				textClickBuilder.andAddParameter(CLICK_TYPE, clickType);
				needOccurrence = true;
			}
			// add occurrence if clickType was added or occurrence > 1
			// (since occurrence 1 is default)
			if (needOccurrence || occurrence.intValue() > 1) {
				textClickBuilder.andAddParameter(OCCURRENCE, occurrence);
			}
			// Assumes the builder's first created entry is the fallback click just queued.
			return textClickBuilder.getCreatedEntries().iterator().next();
		}
		return null;
	}

	/**
	 * Converts an integer mousebutton number to its click type. Supports left,
	 * right and middle click and left double click.
	 * 
	 * @param button
	 *            the mouse button number (1, 2 or 3)
	 * @param mouseActionName
	 *            the action name of the mouse operation
	 * @return the click type or null if no mapping is possible
	 * @throws IllegalArgumentException
	 *             for an unknown button of a 'Click' operation
	 */
	private ClickType getClickTypeForMouseButton(int button, String mouseActionName) {
		// A Click with any button outside 1 to 3 throws, while an unmapped DoubleClick just
		// returns null.
		if("Click".equals(mouseActionName)) {
			switch (button) {
				case 1 :
					return ClickType.LEFT;
				case 2 :
					return ClickType.RIGHT;
				case 3 :
					return ClickType.MIDDLE;
				default :
					throw new IllegalArgumentException("Button");
			}
		}
		if ("DoubleClick".equals(mouseActionName)
				&& button == 1) {
			return ClickType.LEFTDOUBLE;
		}
		return null;
	}
}
