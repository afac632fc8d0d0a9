package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * This {@link IFunctionProcessor} handles fallback text and image click
 * operations. First it removes the helper params from mouse replay events,
 * second it inserts text- respectively image clicks in front of and as parents
 * of every click or double click parent operation.
 * 
 */
public class FallbackClickProcessor implements IFunctionProcessor {

	/**
	 * the clickdefinition representing 'double click'
	 */
	private static final String DOUBLE_CLICK = "DoubleClick";
	/**
	 * the clickdefinition representing 'click'
	 */
	private static final String CLICK = "Click";
	private final TextClickEventProcessingUtil textUtil;
	private final ImageClickUtil imageUtil;

	public FallbackClickProcessor() {
		textUtil = new TextClickEventProcessingUtil();
		imageUtil = new ImageClickUtil();
	}

	@Override
	public Collection<IFunction> processFunction(IFunction mouseFunction,
			IFunctionBuilder functionBuilder,
			ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo) {
		// The text fallback takes precedence; the image check runs only when no text info exists,
		// and containsImage consumes the image operation parameter.
		if (this.textUtil.containsTextInfo(mouseFunction)) {
			// if we have a text fallback
			if (mouseFunction.getActionName().equals(CLICK)
					|| mouseFunction.getActionName().equals(DOUBLE_CLICK)) {
				IFunction textClick = this.textUtil.createTextClick(
						mouseFunction, functionBuilder);
				if (null != textClick) {
					// append MouseFunction as child to TextClick
					textClick.addChild(mouseFunction);
				}
			}
			// Helper parameters are removed only from PressMouse functions; see
			// removeFallbackParamsFromReleaseMouse.
			removeFallbackParamsFromReleaseMouse(mouseFunction, "text", "occurrence");
		} else if (this.imageUtil.containsImage(mouseFunction)) {
			if (mouseFunction.getActionName().equals(CLICK)
					|| mouseFunction.getActionName().equals(DOUBLE_CLICK)) {
				IFunction imageClick = this.imageUtil.createImageClick(
						mouseFunction, functionBuilder);
				if(null != imageClick) {
					imageClick.addChild(mouseFunction);
					// move image spy locator parameters from mouse function to image click operation
					if(null != mouseFunction.getParameterByName("spylocator")) {
						imageClick.setRecordedObject((RecordedObject)mouseFunction.getParameters().remove("spylocator"));
						imageClick.setObjectDefinitionPath((ObjectDefinitionPath)mouseFunction.getParameters().remove("spyobjectpath"));
					}
					// createFallbackClick adds an occurrence only when it is greater than 1 or a
					// click type was added, so the (0,0) default applies only in those cases.
					if(imageClick.getParameterByName("occurrence") != null) {
						// set default image click position on (0,0)
						imageClick.putParameter("position", new Point(0, 0));
					}
					// An offset from the captured image overrides the (0,0) default, because the
					// later put replaces it.
					Point offset = (Point)mouseFunction.getParameterByName("offset");
					// and override image click position if offset was given
					if(offset != null) {
						imageClick.putParameter("position",
								offset);
					}
				}
				
			}
			removeFallbackParamsFromReleaseMouse(mouseFunction, "image", "occurrence", "spylocator", "spyobjectpath");
		}
		return functionBuilder.getCreatedEntries();
	}

	/**
	 * removes given params from the mouse function if it is a PressMouse
	 * event
	 * 
	 * @param mouseFunction
	 *            the mouse function to clean up
	 * @param paramsToRemove
	 *            the names of the parameters to remove
	 */
	private void removeFallbackParamsFromReleaseMouse(IFunction mouseFunction,
			String... paramsToRemove) {
		// Despite the method name, only functions named "PressMouse" are cleaned; other action
		// names keep their parameters.
		if (mouseFunction.getActionName().equals("PressMouse")) {
			for (String param : paramsToRemove) {
				mouseFunction.getParameters().remove(param);
			}
		}
	}
}
