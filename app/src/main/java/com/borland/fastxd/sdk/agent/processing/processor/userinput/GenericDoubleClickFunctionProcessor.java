/*
 * Attaches neighbouring high-level functions to a double-click user-input function as its
 * children. processFunction builds two views of entries that share the double click's spy info,
 * one forward and one backward. It takes the first two entries of each view: B and A from the
 * backward view, C and D from the forward view. B and C are tried first, and A and D are tried
 * only when B or C, respectively, is a child of the double click. A candidate is attached when it
 * is high-level, the comparer places it on the same logical object as the double click, and it has
 * no user-input child yet.
 */
package com.borland.fastxd.sdk.agent.processing.processor.userinput;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.SpyFilter;
import com.borland.fastxd.sdk.agent.processing.processor.IFunctionProcessor;
import com.borland.fastxd.sdk.common.communication.EventFlag;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.List;

public class GenericDoubleClickFunctionProcessor implements IFunctionProcessor
{

    private IFunctionObjectDefinitionComparer functionObjectDefinitionComparer;

    public GenericDoubleClickFunctionProcessor (IFunctionObjectDefinitionComparer functionObjectDefinitionComparer)
    {
        this.functionObjectDefinitionComparer = functionObjectDefinitionComparer;
    }

    /**
     * The only changes made here are children added to doubleClick. Nothing is created through
     * functionBuilder, and its created entries are returned as they stand.
     */
    public Collection<IFunction> processFunction (IFunction doubleClick, IFunctionBuilder functionBuilder, ViewBuilder<IFunction> viewBuilder, ISpyInfo spyInfo)
    {
        tryAttachFunctionsToDoubleClick(doubleClick, viewBuilder);

        return functionBuilder.getCreatedEntries();
    }

    private void tryAttachFunctionsToDoubleClick (IFunction doubleClick, ViewBuilder<IFunction> viewBuilder)
    {
        //get next entries
        ITestComponentFilter spy = new SpyFilter(doubleClick.getSpyInfo());
        // Both views stop at the first entry whose spy info differs from the double click's, so
        // only entries of the same spy can be candidates.
        ITestComponentFilter endFilter = new NotFilter(spy);


        // Both views use the same builder, so the direction must be set before each
        // createEntryView call. It is left at BACKWARD when this method returns.
        viewBuilder.setDirection(Direction.FORWARD);
        List<IFunction> functionsAfterDoubleClick = viewBuilder.createEntryView(doubleClick, spy, endFilter).getEntries();

        //get previous entries
        viewBuilder.setDirection(Direction.BACKWARD);
        List<IFunction> functionsBeforeDoubleClick = viewBuilder.createEntryView(doubleClick, spy, endFilter).getEntries();

        int numberOfAttachedFunctions = 0;

        //take all four positions where a double click can have user actions attached
        IFunction functionA = getValueAtPositionOrNull(functionsBeforeDoubleClick, 1);
        // Index 0 of a view gives the inner candidate and index 1 the outer one. A view with fewer
        // than two entries yields null for the missing positions.
        IFunction functionB = getValueAtPositionOrNull(functionsBeforeDoubleClick, 0);
        IFunction functionC = getValueAtPositionOrNull(functionsAfterDoubleClick, 0);
        IFunction functionD = getValueAtPositionOrNull(functionsAfterDoubleClick, 1);


        if (functionB != null)
        {
            if (tryAttachFunctionToDoubleClick(functionB, doubleClick))
            {
                numberOfAttachedFunctions++;
            }
        }

        if (functionC != null)
        {
            if (tryAttachFunctionToDoubleClick(functionC, doubleClick))
            {
                numberOfAttachedFunctions++;
            }
        }

        //A is only attached when B has been attached
        if (functionA != null && numberOfAttachedFunctions <= 2 && doubleClick.getChildren().contains(functionB))
        {
            // At most two functions can be attached before this point, so the count never blocks
            // A. A is gated by B being among the children.
            if (tryAttachFunctionToDoubleClick(functionA, doubleClick))
            {
                numberOfAttachedFunctions++;
            }
        }

        //D is only attached when C has been attached
        if (functionD != null && numberOfAttachedFunctions <= 2 && doubleClick.getChildren().contains(functionC))
        {
            // If B, C and A were all attached, the count is 3 and D is skipped, so at most three
            // functions are attached here. For example, if B and C are attached and A is rejected,
            // the count is 2 and D may still be tried.
            if (tryAttachFunctionToDoubleClick(functionD, doubleClick))
            {
                numberOfAttachedFunctions++;
            }
        }

    }

    private <T> T getValueAtPositionOrNull(List<T> list, int index)
    {
        // Returns null instead of throwing when the list is too short. For example, a size-1 list
        // at index 1 gives null.
        return list.size() > index ? list.get(index) : null;
    }

    private boolean tryAttachFunctionToDoubleClick (IFunction function, IFunction doubleClick)
    {
        // The comparer is consulted only for high-level candidates. A function that already owns a
        // user-input child is never attached to the double click.
        if (isHighLevel(function) && isOnSameLogicalObject(function, doubleClick) && !hasUserInputAttached(function))
        {
            // Here the high-level function becomes a child of the user-input double click.
            doubleClick.addChild(function);
            return true;
        }

        return false;
    }

    private boolean isOnSameLogicalObject (IFunction highLevelFunction, IFunction userInputFunction)
    {
        // The candidate is passed as the high-level argument and the double click as the
        // user-input argument.
        return this.functionObjectDefinitionComparer.isFunctionOnSameLogicalObject(highLevelFunction, userInputFunction);
    }

    private boolean isUserInput (ITestComponent function)
    {
        // An entry counts as user input purely by its entry flag, and isHighLevel treats every
        // other entry as high-level.
        return EventFlag.isUserInput(function.getEntryFlag());
    }

    private boolean isHighLevel (ITestComponent function)
    {
        return !isUserInput(function);
    }

    private boolean hasUserInputAttached (IFunction highLevelFunction)
    {
        // Returns true at the first user-input child, and a function without children gives false.
        for (ITestComponent child : highLevelFunction.getChildren())
        {
            if (isUserInput(child))
            {
                return true;
            }
        }

        return false;
    }
}
