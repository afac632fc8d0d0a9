package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.List;

/**
 * This {@link IFunctionProcessor} resolves a 'TextClick'-operation as parent
 * of each 'OpenContextMenu'-operation. If a 'Click'-operation with text
 * information is found among its children, a 'TextClick' is created from it
 * with the 'OpenContextMenu' as child. If not, the preceding function with the
 * same source object is searched and, if it is a 'TextClick', the
 * 'OpenContextMenu' is added as its child. The result is only as good as the
 * data resolved by the recorder.
 * 
 */
public class CreateTextClickForOpenContextMenuProcessor implements IFunctionProcessor {

	private final TextClickEventProcessingUtil textUtil;

	public CreateTextClickForOpenContextMenuProcessor() {
		textUtil = new TextClickEventProcessingUtil();
	}

	@Override
	public Collection<IFunction> processFunction(IFunction openContextMenu,
			IFunctionBuilder functionBuilder,
			ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo) {
		IFunction textClick = null;
		// Only the first matching child click is used, even when several carry text info.
		IFunction textClickWithTextInfo = findChildClickWithTextInfo(openContextMenu);
		if (null != textClickWithTextInfo) {
			textClick = this.textUtil.createTextClick(
					textClickWithTextInfo, functionBuilder);
			// createTextClick may return null, for example for a mouse button or action it cannot
			// map; then the menu operation is left unparented.
			if (null != textClick) {
				// append OpenContextMenu as child
				textClick.addChild(openContextMenu);
			}
		} else {
			// no child click with text info: look for a previous function
			// on the same object and, if it is a TextClick, add the
			// OpenContextMenu as its child
			functionViewBuilder.setDirection(Direction.BACKWARD);
			List<IFunction> previousFunctions = functionViewBuilder
					.createEntryView(
							openContextMenu,
							new ObjectDefinitionFilter(openContextMenu
									.getObjectDefinition()), null).getEntries();
			if(!previousFunctions.isEmpty()) {
				// With a backward direction, the first entry is taken as the nearest earlier
				// function on the same object.
				IFunction previous = previousFunctions.get(0);
				// Only an existing TextClick adopts the menu; any other preceding action leaves it
				// unchanged.
				if("TextClick".equals(previous.getActionName())) {
					previous.addChild(openContextMenu);
				}
			}
		}
		return functionBuilder.getCreatedEntries();
	}

	private IFunction findChildClickWithTextInfo(IFunction openContextMenu) {
		final List<ITestComponent> entries = new ViewBuilder<ITestComponent>(
				openContextMenu.getChildren())
				.createView(new ClickWithTextInfoFilter(this.textUtil));
		// The cast assumes all children are functions; the filter only matches IFunction
		// instances.
		return entries.isEmpty() ? null : (IFunction) entries.get(0);
	}

	private static class ClickWithTextInfoFilter implements
			ITestComponentFilter {
		private final TextClickEventProcessingUtil textUtil;

		public ClickWithTextInfoFilter(TextClickEventProcessingUtil textUtil) {
			this.textUtil = textUtil;
		}

		/**
		 * Matches if the given entry is a 'Click'-operation with resolved text
		 * info
		 */
		public boolean match(ITestComponent entry) {
			if (entry instanceof IFunction) {
				IFunction function = (IFunction) entry;
				return "Click".equals(function.getActionName())
						&& this.textUtil.containsTextInfo(function);
			} else {
				return false;
			}
		}
	}
}
