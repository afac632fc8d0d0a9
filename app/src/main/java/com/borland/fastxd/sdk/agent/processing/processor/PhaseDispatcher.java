package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.IPhaseProcessor;
import com.borland.fastxd.sdk.agent.TimeStampComperator;
import com.borland.fastxd.sdk.agent.processing.FunctionFactory;
import com.borland.fastxd.sdk.agent.processing.IEvent;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.UserInputFunctionFactory;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.IgnoreFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class dispatches the EventProcessing for each phase. Each Phase will pass all events and functions in a queue.
 * Within each such queue each event and function will be checked if there is a processor registered to it. If no
 * event processor is registered the default event processor will be used.
 * The processing methods return the functions which were created by the processors.
 */
public class PhaseDispatcher implements IPhaseProcessor {

    private final Logger mLogger = LoggerFactory.getLogger(PhaseDispatcher.class);
    private IEventProcessor mDefaultEventProcessor = new MappingProcessor();

    /**
     * Linked maps keep registration order, so when several declarations match, the one registered
     * first wins in lookup and runs first in post-processing.
     */
    private final Map<IDeclaration, IEventProcessor> mEventProcessors = new LinkedHashMap<>();
    private final Map<IDeclaration, IUserInputProcessor> mUserInputProcessors = new LinkedHashMap<>();
    private final Map<IDeclaration, IFunctionProcessor> mFunctionProcessors = new LinkedHashMap<>();

    /**
     * Registers the built-in function processors; later calls with an equal declaration replace
     * these entries.
     */
    public PhaseDispatcher() {

        registerFunctionProcessor(new ActionDeclaration("OpenContextMenu"), new CreateTextClickForOpenContextMenuProcessor());

        TypePasswordKeysProcessor passwordKeysProcessor = new TypePasswordKeysProcessor();
        // One TypePasswordKeysProcessor instance serves both TypeKeys and SetText.
        registerFunctionProcessor(new ActionDeclaration("TypeKeys"), passwordKeysProcessor);
        registerFunctionProcessor(new ActionDeclaration("SetText"), passwordKeysProcessor);

        FallbackClickProcessor textClickProcessor = new FallbackClickProcessor();
        registerFunctionProcessor(new ActionDeclaration("PressMouse"), textClickProcessor);
        registerFunctionProcessor(new ActionDeclaration("Click"), textClickProcessor);
        registerFunctionProcessor(new ActionDeclaration("DoubleClick"), textClickProcessor);
    }

    /**
     * Registering again under an equal declaration replaces the processor but keeps its original
     * position in the order.
     */
    @Override
    public void registerEventProcessor(IDeclaration event, IEventProcessor processor) {
        mEventProcessors.put(event, processor);
    }

    @Override
    public void registerUserInputEventProcessor(IDeclaration event, IUserInputProcessor processor) {
        mUserInputProcessors.put(event, processor);
    }

    @Override
    public void registerFunctionProcessor(IDeclaration function, IFunctionProcessor processor) {
        mFunctionProcessors.put(function, processor);
    }

    @Override
    public Collection<IUserInputFunction> preProcessUserInput(SortedSet<IUserInputEvent> events, final ISpyInfo spyInfo) {
        final Collection<IUserInputFunction> createdFunctions = new ArrayList<>();

        // contains event which will be updated by the processor.
        ViewBuilder<IUserInputEvent> userInputViewBuilder =  new ViewBuilder<>(events);

        // Now run the events in a dispatching logic
        for (IUserInputEvent event : events) {

            // Ignored events and events recorded for a different spy info produce no functions
            // here.
            if (event.isIgnored() || !event.getSpyInfo().equals(spyInfo)) {
                continue;
            }

            // Events without a registered processor get a NopUserInputProcessor, so every
            // remaining event is passed to some processor.
            final IUserInputProcessor eventProcessor = getUserInputProcessor(event);
            Collection<IUserInputFunction> result = eventProcessor.processUserInputEvent(event, new UserInputFunctionFactory(), userInputViewBuilder, spyInfo);
            createdFunctions.addAll(result);
        }
        return createdFunctions;
    }

    @Override
    public Collection<IFunction> preProcessQueue(final SortedSet<IEvent> events, SortedSet<IUserInputFunction> userInputs, final ISpyInfo spyInfo) {
        final Collection<IFunction> createdFunctions = new ArrayList<>();

        // contains event which will be updated by the processor.
        ViewBuilder<IEvent> eventViewBuilder = new ViewBuilder<>(events);
        ViewBuilder<IUserInputFunction> userInputViewBuilder = new ViewBuilder<>(userInputs);

        // Now run the events in a dispatching logic
        for (IEvent current : events) {

            // Filtering by spy info keeps one test's events out of another test's result.
            if (current.isIgnored() || !current.getSpyInfo().equals(spyInfo)) {
                //skips events of other tests
                continue;
            }

            // Before each Dispatch round it is necessary to get to a consistent state.
            // The consistent state is the same as before the Phase. To avoid many copies
            // the EventViewBuilder and the UserInputViewBuilder are reset to their base sets.

            userInputViewBuilder.reset();
            // Both builders are reset before the processor runs so that it sees the base sets,
            // unaffected by the previous event's round.
            eventViewBuilder.reset();

            final IEventProcessor eventProcessor = getEventProcessor(current);

            Collection<IFunction> createdActions = eventProcessor.processEvent(current, new FunctionFactory(), eventViewBuilder, userInputViewBuilder, spyInfo);
            mLogger.trace("Resets the UserInputViewBuilder and the EventViewBuilder");
            // A second reset is needed because processEvent may have narrowed the views;
            // attachUserInput must start from the same base state.
            userInputViewBuilder.reset();
            eventViewBuilder.reset();
            eventProcessor.attachUserInput(createdActions, userInputViewBuilder, eventViewBuilder, spyInfo);
            createdFunctions.addAll(createdActions);
        }

        return createdFunctions;
    }

    @Override
    public Collection<IFunction> postProcessQueue(SortedSet<IFunction> functions, ISpyInfo spyInfo) {
        final Collection<IFunction> allCreatedFunctions = new ArrayList<>();

        // the functions are sorted by their timestamps
        SortedSet<IFunction> currentFunctions = new TreeSet<>(new TimeStampComperator());
        // Functions are copied into a timestamp-ordered set so that functions created by
        // processors can be added without changing the set being iterated.
        currentFunctions.addAll(functions);

        ViewBuilder<IFunction> functionViewBuilder = new ViewBuilder<>(currentFunctions);

        // Iterates the original input only, so functions created in this pass are visible to later
        // processors but are never processed themselves.
        for (IFunction current : functions) {

            // Every matching declaration runs, not just the first, so one function can pass
            // through several processors in registration order.
            for (IDeclaration actionDeclaration : mFunctionProcessors.keySet()) {

                // The ignored check is repeated for each declaration because an earlier processor
                // may have marked the function ignored.
                if (current.isIgnored() || !actionDeclaration.matches(current.getClassName(), current.getActionName())) {
                    continue;
                }
                IFunctionProcessor functionProcessor = mFunctionProcessors.get(actionDeclaration);
                Collection<IFunction> createdFunctions = functionProcessor.processFunction(current, new FunctionFactory(), functionViewBuilder, spyInfo);
                allCreatedFunctions.addAll(createdFunctions);
                // Add the created functions to the local collection that it is accessible fo further processors.
                currentFunctions.addAll(createdFunctions);

                // We need a new view since the processing will have changed the Collection.
                functionViewBuilder = createUpdatedView(currentFunctions);
            }
        }
        return allCreatedFunctions;
    }

    /**
     * Builds a fresh view from the current set with ignored functions removed, so later processors
     * do not see functions an earlier processor marked ignored.
     */
    private ViewBuilder<IFunction> createUpdatedView(SortedSet<IFunction> currentFunctions) {
        //create a view of the list where the ignored functions are removed
        List<IFunction> withoutIgnored = new ViewBuilder<IFunction>(currentFunctions).createView(IgnoreFilter.filterIgnored());
        //recreate the ViewBuilder with the new functions
        ViewBuilder<IFunction> updatedViewBuilder = new ViewBuilder<IFunction>(withoutIgnored);
        return updatedViewBuilder;
    }

    public void setDefaultEventProcessor(IEventProcessor defaultEventProcessor) {
        // Null is rejected so getEventProcessor always has a fallback to return.
        mDefaultEventProcessor = NullCheck.checkNotNull(defaultEventProcessor);
    }

    public IEventProcessor getDefaultEventProcessor() {
        return mDefaultEventProcessor;
    }

    /**
     * Returns the processor of the first matching declaration, or a no-op processor when none
     * matches.
     */
    private IUserInputProcessor getUserInputProcessor(IEvent event) {
        final IDeclaration registeredAction = findRegisteredAction(event, mUserInputProcessors.keySet());
        final IUserInputProcessor registeredUserInputProcessor = registeredAction != null ? mUserInputProcessors.get(registeredAction) : null;
        if (registeredUserInputProcessor == null) {
            return new NopUserInputProcessor();
        }
        return registeredUserInputProcessor;
    }

    /**
     * Falls back to the default processor, MappingProcessor unless replaced, when no declaration
     * matches.
     */
    private IEventProcessor getEventProcessor(IEvent event) {
        final IDeclaration registeredAction = findRegisteredAction(event, mEventProcessors.keySet());
        if (registeredAction != null) {
            final IEventProcessor registeredEventProcessor = mEventProcessors.get(registeredAction);
            if (registeredEventProcessor != null) {
                return registeredEventProcessor;
            }
        }
        if (mLogger.isTraceEnabled()) {
            mLogger.trace("DefaultEventProcessor will be used for '" + event + "'");
        }
        return mDefaultEventProcessor;
    }

    private IDeclaration findRegisteredAction(IEvent event, Set<IDeclaration> set) {
        return ActionDeclaration.findFirstMatchingAction(event.getClassName(), event.getEventName(), set);
    }
}
