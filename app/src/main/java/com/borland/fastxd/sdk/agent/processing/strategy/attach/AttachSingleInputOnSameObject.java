/*
 * Finds one user input entry with the same spy info as the created function, searching in a
 * direction fixed at construction and optionally narrowed to a named function. It adds that entry
 * as a child unless it is ignored. The search stops at the first entry that is not user input.
 */
package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.FilterFactory;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.FunctionQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;

public class AttachSingleInputOnSameObject implements IUserInputAttachStrategy {

    /**
     * Applied to the builder before the search and not reset afterwards, so the builder is left in
     * this direction when the method returns.
     */
    private final Direction mDirection;
    /**
     * Null with the one-argument constructor, in which case any user input with matching spy info
     * qualifies.
     */
    private final String mFunctionName;
    private final FilterFactory mFilterFactory;
    
    public AttachSingleInputOnSameObject(Direction direction) {
        mDirection = direction;
        mFunctionName = null;
        mFilterFactory = new FilterFactory();
    }
    
    public AttachSingleInputOnSameObject(Direction direction, String functionName) {
        mDirection = direction;
        mFunctionName = functionName;
        mFilterFactory = new FilterFactory();
    }
    
    public void attachUserInput(IFunction createdFunction,
            ViewBuilder<IUserInputFunction> viewBuilder) {
        
        //End filter: stop at the first function that is not a user input
        ITestComponentFilter endFilter = new NotFilter(mFilterFactory.createUserInputFunctionFilter());
        
        //Attach "user input" functions on the same object
        ITestComponentFilter userInputFilter = mFilterFactory.createUserInputFunctionFilter(createdFunction.getSpyInfo());
        viewBuilder.setDirection(mDirection);
        
        ITestComponentFilter betweenFilter = userInputFilter;
        // With a name, both the spy-info filter and a FunctionQueueFilter for that name must
        // match, which limits the search to entries of that one function.
        if (mFunctionName != null) {
            betweenFilter = new AndFilter(
                    userInputFilter,
                    new FunctionQueueFilter(mFunctionName)
            );
        }
        
        View<IUserInputFunction> view = viewBuilder.createAssociatedEntryView(createdFunction, betweenFilter, endFilter);
        if (!view.getEntries().isEmpty()) {
            IUserInputFunction entry = view.getEntries().get(0);
            // Only entry 0 of the view is considered; if it is ignored nothing is attached, and
            // later entries are not tried.
            if (entry.isIgnored()) {
                // Ignored function args
            } else {
                createdFunction.addChild(entry);
            }
        }
    }
}
