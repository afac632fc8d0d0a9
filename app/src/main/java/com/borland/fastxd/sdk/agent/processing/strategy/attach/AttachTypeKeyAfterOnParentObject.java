package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.EventProcessingException;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.agent.processing.filter.UserInputFunctionQueueFilter;

/**
 * This strategy attaches the following TypeKey event recorded on the parent
 * object of the target, if there is such an event.
 */
public class AttachTypeKeyAfterOnParentObject implements IUserInputAttachStrategy {

    @Override
    public void attachUserInput(IFunction createdFunction,
            ViewBuilder<IUserInputFunction> viewBuilder) {

        // A path of length one or less has no parent, so makeParent below would have nothing to
        // refer to; fail early with the path in the message.
        if (createdFunction.getObjectDefinitionPath().length() <= 1) {
            throw new EventProcessingException("The objectdefition '"
                    + createdFunction.getObjectDefinitionPath() + "' has no parent");
        }

        // If there is no typekeys in the view stop here
        ITestComponentFilter endFilter = new NotFilter(new UserInputFunctionQueueFilter("TypeKey"));

        // otherwise we will search for a typekey event on the parent object
        ITestComponentFilter userInputFilter = new AndFilter(new UserInputFunctionQueueFilter("TypeKey"), new ObjectDefinitionFilter(
                createdFunction.getObjectDefinitionPath().makeParent()
                        .getBottomObjectDefinition()));

        viewBuilder.setDirection(Direction.FORWARD);
        // The view walks forward from the created function, collecting TypeKey entries on the
        // parent object and stopping at the first entry that is not a TypeKey.
        View<IUserInputFunction> view = viewBuilder.createEntryView(createdFunction, userInputFilter, endFilter);
        if (!view.getEntries().isEmpty()) {
            // Only the first match is taken; later TypeKey events on the parent stay unattached.
            IUserInputFunction entry = view.getEntries().get(0);
            if (!entry.isIgnored()) {
                createdFunction.addChild(entry);
            }
        }
        // Leaves the builder in FORWARD direction, the state the other strategies also leave it
        // in.
        viewBuilder.setDirection(Direction.FORWARD);
    }
}
