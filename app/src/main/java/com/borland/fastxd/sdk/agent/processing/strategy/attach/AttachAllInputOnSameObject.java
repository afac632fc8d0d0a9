/*
 * Searches backward for user input entries with the created function's spy info and object
 * definition, and adds each non-ignored one as a child. After each added PressKeys or PressMouse
 * entry, it searches forward for the matching ReleaseKeys or ReleaseMouse entry and adds that too,
 * so children come out as press, release, press, release. Both searches share one end filter, and
 * the builder is left in FORWARD direction.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.common.types.KeyContext;
import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ModifierKeyFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.UserInputFunctionQueueFilter;

/**
 * Attaches all user inputs on the same object until the next "not user input" function
 */
public class AttachAllInputOnSameObject implements IUserInputAttachStrategy {

	/**
	 * Builds every user input filter used by both searches.
	 */
	private final FilterFactory mFilterFactory;
	
	public AttachAllInputOnSameObject() {
		mFilterFactory = new FilterFactory();
	}
	
	public void attachUserInput(IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder) {
		
	    //End filter: next "realFunction" and mouse move user input function
		ITestComponentFilter endFilter = new AndFilter(
		    new NotFilter(mFilterFactory.createUserInputFunctionFilter()),
		    new NotFilter(new UserInputFunctionQueueFilter("MouseMove"))
		);
		
		//Attach "user input" functions on the same object
	    ITestComponentFilter userInputFilter = mFilterFactory.createUserInputFunctionFilter(createdFunction.getSpyInfo(), createdFunction.getObjectDefinition());
		// The end filter built above matches only an entry that fails both the general user input
		// filter and the MouseMove queue filter, so the run is not ended by an entry that passes
		// the MouseMove filter.
		viewBuilder.setDirection(Direction.BACKWARD);

		View<IUserInputFunction> view = viewBuilder.createAssociatedEntryView(createdFunction, userInputFilter, endFilter);
		
		for (IUserInputFunction entry : view.getEntries()) {
			if (entry.isIgnored()) {
				// Ignored function args
			} else {
				createdFunction.addChild(entry);
				// Reset before the release search so it starts from a reset builder; the press
				// view being iterated was already obtained above.
				viewBuilder.reset();
				
				// The release search switches the builder to FORWARD and nothing switches it back
				// to BACKWARD, which later iterations do not need because they only read the view
				// built before the loop.
				attachCorrespondingRelease(entry, createdFunction, viewBuilder, endFilter);
			}
		}
		
		// Leaves the builder in FORWARD direction, the state most strategies here also leave it
		// in.
		viewBuilder.setDirection(Direction.FORWARD);
	}

	/**
	 * Only PressKeys and PressMouse entries get a release search; any other action name adds
	 * nothing. A release that is found but marked ignored is also left out.
	 */
	private void attachCorrespondingRelease(IUserInputFunction press, IFunction createdFunction,
			ViewBuilder<IUserInputFunction> viewBuilder, ITestComponentFilter endFilter) {
		
	    if ("PressKeys".equals(press.getActionName())) {
            // The keys parameter is cast to String, so a non-string value throws
            // ClassCastException. It is turned into a Key so that ModifierKeyFilter matches a
            // ReleaseKeys of that same key.
            String key = (String)press.getParameterByName("keys");
            IUserInputFunction release = findCorrespondingRelease(
                    new ModifierKeyFilter(KeyContext.getKeyFromRepresentation(key), "ReleaseKeys"),
                    createdFunction,
                    viewBuilder,
                    endFilter);
            if (release != null && !release.isIgnored()) {
              createdFunction.addChild(release);
            }
	    }
	    else if ("PressMouse".equals(press.getActionName())) {
            IUserInputFunction release = findCorrespondingRelease(
                new UserInputFunctionQueueFilter("ReleaseMouse"),
                createdFunction,
                viewBuilder,
                endFilter);
            if (release != null && !release.isIgnored()) {
              createdFunction.addChild(release);
            }
	    }
	}

	/**
	 * Searches forward from the created function with the given match filter and the shared end
	 * filter, and returns entry 0 of the view, or null when the view is empty.
	 */
	private IUserInputFunction findCorrespondingRelease(ITestComponentFilter betweenFilter,
			IFunction createdFunction, ViewBuilder<IUserInputFunction> viewBuilder, ITestComponentFilter endFilter) {
		
	    viewBuilder.setDirection(Direction.FORWARD);
	    View<IUserInputFunction> view = viewBuilder.createAssociatedEntryView(createdFunction, betweenFilter, endFilter);
        
        if (!view.getEntries().isEmpty()) {
          return view.getEntries().get(0);
        }
                   
        return null;
	}

}
