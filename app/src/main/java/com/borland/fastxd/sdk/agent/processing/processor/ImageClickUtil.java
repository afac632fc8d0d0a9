package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.CaptureImageResult;
import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.sdk.agent.classmap.MethodDefinition;
import com.borland.fastxd.sdk.agent.classmap.ParameterDefinition;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Image variant of the fallback click: captures images recorded for mouse operations and builds
 * 'ImageClick' functions.
 */
public class ImageClickUtil extends FallbackEventProcessingUtil<Image> {

	public static final String IMAGE_OPERATION = "imageOperation";
	public static final String IMAGE_CLICK = "ImageClick";
	public static final String SPY_LOCATOR = "spylocator";
	public static final String SPY_OBJECT_PATH = "spyobjectpath";

	public static final String IMAGE = "image";

	public static final String POSITION = "position";
	
	public static final String OFFSET = "offset";
	
	public static final String TIMEOUT = "timeout";

	/**
	 * Removes the image operation parameter (a captured image result or a
	 * future of one) from the mouse function-operation and, if an image was
	 * captured, adds the image, an occurrence of 1 and an optional offset as
	 * parameters to the mouse function-operation.
	 * 
	 * @param mouseFunction
	 *            the mouse function-operation
	 * @return true if the function contains an image
	 */
	public boolean containsImage(IFunction mouseFunction) {
		Object imageOperation = mouseFunction.getParameterByName("imageOperation");
		// The parameter is always removed, even when no image results, so a second call returns
		// false.
		mouseFunction.removeParameter("imageOperation");
		if (imageOperation != null) {
			CaptureImageResult recordedImage = null;
			if (imageOperation instanceof CaptureImageResult) {
				recordedImage = (CaptureImageResult) imageOperation;
			} else {
				Future<CaptureImageResult> task = (Future) imageOperation;
				try {
					// Blocks until the capture finishes; any failure, including interruption, is
					// swallowed and treated as no image.
					recordedImage = task.get();
				} catch (Exception e) {
					
				}
			}
			if(null != recordedImage) {
				if(recordedImage.hasOffset()) {
					mouseFunction.getParameters().put(OFFSET, recordedImage.getOffset());
				}
				mouseFunction.getParameters().put(IMAGE, recordedImage.getImage());
				// Occurrence is fixed at 1, which matches the default in the image click method
				// definition.
				mouseFunction.getParameters().put(OCCURRENCE, 1);
				return true;
			}
		}
		return false;
	}

	public IFunction createImageClick(IFunction mouseFunction,
			IFunctionBuilder functionBuilder) {
		return createFallbackClick(mouseFunction, functionBuilder,
				IMAGE_CLICK, IMAGE);
	}
	
	public static MethodDefinition createImageClickMethodDefinition() {
		ParameterDefinition image = new ParameterDefinition(IMAGE,
				CommonDataType.IMAGE_ASSET);
		ParameterDefinition occurrence = new ParameterDefinition(OCCURRENCE,
				CommonDataType.INTEGER);
		// Only image and occurrence are mandatory; the remaining parameters are created with the
		// optional flag set.
		occurrence.setDefaultValue(1);
		ParameterDefinition position = new ParameterDefinition(POSITION,
				CommonDataType.POINT, true);
		ParameterDefinition clickType = new ParameterDefinition(CLICK_TYPE,
				CommonDataType.CLICKTYPE, true);
		ParameterDefinition modifiers = new ParameterDefinition(MODIFIERS,
				CommonDataType.MODSTATE, true);
		ParameterDefinition timeout = new ParameterDefinition(TIMEOUT,
				CommonDataType.INTEGER, true);
		MethodDefinition imageClick = new MethodDefinition(IMAGE_CLICK, CommonDataType.VOID.getName(),
				image, occurrence, position, clickType, modifiers, timeout);
		imageClick.setPrivate(true);
		return imageClick;
	}

	/**
	 * Reorders the parameters of an image click so that the position
	 * parameter directly precedes the occurrence parameter
	 * 
	 * @param agentParameters
	 *            the parameters to change
	 * @return the reordered parameters, or the given ones if there is at most
	 *         one parameter
	 */
	public static Map<String, Object> convertImageClickParametersForScript(Map<String, Object> agentParameters) {
		// With at most one entry there is nothing to reorder, so the given map itself is returned.
		if (agentParameters.size() > 1) {
			Map<String, Object> convertedParameters = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> parameter : agentParameters.entrySet()) {
				// If there is no occurrence entry, position is dropped entirely; if occurrence
				// exists without a position, a null position is inserted.
				if (POSITION.equals(parameter.getKey())) {
					// skip original position parameter 
				} else if (OCCURRENCE.equals(parameter.getKey())) {
					// add position parameter in front of the occurrence parameter
					convertedParameters.put(POSITION, agentParameters.get(POSITION));
					// e.g. {image, occurrence, position} becomes {image, position, occurrence}.
					convertedParameters.put(parameter.getKey(), parameter.getValue());
				} else {
					convertedParameters.put(parameter.getKey(), parameter.getValue());
				}
			}
			return convertedParameters;
		} else {
			return agentParameters;
		}
	}
}
