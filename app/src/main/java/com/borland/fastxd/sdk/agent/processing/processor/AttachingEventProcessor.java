package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.strategy.attach.AttachAllInputOnSameObject;
import com.borland.fastxd.sdk.agent.processing.strategy.attach.IUserInputAttachStrategy;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.util.NullCheck;

import java.util.Collection;

/**
 * {@link IEventProcessor} that processes user input using the given input
 * attach strategy
 * 
 */
public class AttachingEventProcessor extends MappingProcessor {

	/**
	 * the attach strategy attaching user inputs to methods
	 */
	private IUserInputAttachStrategy mInputAttacher = createDefaultInputAttacher();

	@Override
	public void attachUserInput(Collection<IFunction> createdFunctions,
			ViewBuilder<IUserInputFunction> userInputViewBuilder,
			ViewBuilder<IEvent> eventViewBuilder, ISpyInfo spyInfo) {
		// The strategy is read once, so all functions in one call use the same attacher even if it
		// is replaced during the loop.
		IUserInputAttachStrategy attacher = this.mInputAttacher;
		for (IFunction function : createdFunctions) {
			// The event view and spy info are not used; only user input is attached, one function
			// at a time.
			attacher.attachUserInput(function, userInputViewBuilder);
		}
	}

	/**
	 * @param inputAttacher
	 *            the attacher to set
	 */
	public void setInputAttacher(IUserInputAttachStrategy inputAttacher) {
		// Null is rejected so attachUserInput never needs a null check.
		this.mInputAttacher = NullCheck.checkNotNull(inputAttacher);
	}

	/**
	 * @return the attach strategy used until another one is set
	 */
	protected IUserInputAttachStrategy createDefaultInputAttacher() {
		// Called during field initialisation, before subclass fields are set, so overrides must
		// not rely on their own fields.
		return new AttachAllInputOnSameObject();
	}

}
