/*
 * Attaches recorded user-input functions as children of the high-level functions they belong to:
 * clicks, typed keys, and mouse and key press/release pairs. processFunction looks backward from a
 * high-level function that has no user-input child yet and dispatches each entry found by its
 * action name. Clicks and typed keys go to that function when the comparer places them on the same
 * logical object. For press entries, the helpers look forward for the matching release and attach
 * the press and the release to high-level functions lying between them. The shared ViewBuilder's
 * direction is set before every view is created, because the helpers switch it to FORWARD.
 */
package com.borland.fastxd.sdk.agent.processing.processor.userinput;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ITestComponent;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.NotFilter;
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.fastxd.sdk.agent.processing.filter.SpyFilter;
import com.borland.fastxd.sdk.agent.processing.processor.IFunctionProcessor;
import com.borland.fastxd.sdk.common.communication.EventFlag;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GenericUserInputAttachingFunctionProcessor implements IFunctionProcessor
{

    private final IFunctionObjectDefinitionComparer functionObjectDefinitionComparer;

    /**
     * Holds class names matched with String.equals against getClassName, and functions of these
     * classes are passed through untouched. The list is empty until setClassesToIgnore is called.
     */
    private final List<String> classesToIgnore = new ArrayList<String>();

    public GenericUserInputAttachingFunctionProcessor (IFunctionObjectDefinitionComparer functionObjectDefinitionComparer)
    {
        this.functionObjectDefinitionComparer = functionObjectDefinitionComparer;
    }

    public Collection<IFunction> processFunction (IFunction highLevelFunction, IFunctionBuilder functionBuilder, ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo)
    {
        if (classesToIgnore.contains(highLevelFunction.getClassName()))
        {
            return functionBuilder.getCreatedEntries();
        }

        // A function that already has a user-input child is left alone, so a second pass over it
        // adds nothing to it.
        if (isHighLevel(highLevelFunction) && !hasUserInputAttached(highLevelFunction))
        {
            ITestComponentFilter spy = new SpyFilter(highLevelFunction.getSpyInfo());
            // The backward walk ends at a change of spy or at any high-level entry, so only input
            // recorded since the previous high-level function is considered.
            ITestComponentFilter endFilter = new OrFilter(new NotFilter(spy), new ITestComponentFilter()
            {
                public boolean match (ITestComponent other)
                {
                    return isHighLevel(other);
                }
            });
            functionViewBuilder.setDirection(Direction.BACKWARD);
            View<IFunction> view = functionViewBuilder.createEntryView(highLevelFunction, spy, endFilter);
            List<IFunction> functions = view.getEntries();


            // The four name groups are disjoint, so at most one handler runs per entry, and
            // entries with other action names are ignored.
            for (IFunction function : functions)
            {
                if ("Click".equals(function.getActionName()) || "TextClick".equals(function.getActionName()))
                {
                    tryToAttachClick(function, highLevelFunction);
                }

                if ("PressMouse".equals(function.getActionName()))
                {
                    tryToAttachPressAndReleaseMouse(function, highLevelFunction, functionViewBuilder);
                }

                if ("TypeKeys".equals(function.getActionName()) || "TypeKey".equals(function.getActionName()))
                {
                    tryToAttachTypeKeys(function, highLevelFunction);
                }

                if ("PressKeys".equals(function.getActionName()))
                {
                    tryToAttachPressAndReleaseKeys(function, highLevelFunction, functionViewBuilder);
                }

            }

        }

        return functionBuilder.getCreatedEntries();
    }

    private void tryToAttachPressAndReleaseMouse (IFunction pressMouse, IFunction highLevelFunction, ViewBuilder<IFunction> functionViewBuilder)
    {
        //get the next entries on the mouse press action, for the same test object

        ITestComponentFilter spyFilter = new SpyFilter(highLevelFunction.getSpyInfo());
        // The filter uses the high-level function's spy info, not the press entry's, so the
        // forward walk from the press stops at the first entry of another spy.
        ITestComponentFilter endFilter = new NotFilter(spyFilter);

        functionViewBuilder.setDirection(Direction.FORWARD);
        View<IFunction> view = functionViewBuilder.createEntryView(pressMouse, spyFilter, endFilter);
        List<IFunction> functionsAfterPressMouse = view.getEntries();

        //no way we can possibly attach the release
        if (functionsAfterPressMouse.size() < 2)
        {
            return;
        }

        // In the order press, release, high-level, both go to that high-level function. Execution
        // continues, but the first ReleaseMouse sits at index 0, so the range below is empty and
        // the method returns without attaching again.
        if (functionsAfterPressMouse.get(0).getActionName().equals("ReleaseMouse") && isHighLevel(functionsAfterPressMouse.get(1)))
        {
            //The next function IS the ReleaseMouse, we will attach both the pressMouse and the release Mouse to it
            IFunction releaseMouse = functionsAfterPressMouse.get(0);
            IFunction nextHighLevelFunction = functionsAfterPressMouse.get(1);
            nextHighLevelFunction.addChild(pressMouse);
            nextHighLevelFunction.addChild(releaseMouse);
        }

        // Only the first ReleaseMouse after the press is used, and with none in the view nothing
        // is attached.
        IFunction releaseMouse = findNextFunctionByName("ReleaseMouse", functionsAfterPressMouse);

        if (releaseMouse != null)
        {
            List<IFunction> functionsBetweenPressAndRelease = functionsAfterPressMouse.subList(0, functionsAfterPressMouse.indexOf(releaseMouse));

            //no functions between press and release
            //nothing else to do here
            if (functionsBetweenPressAndRelease.isEmpty())
            {
                return;
            }
        } else
        {
            return;
        }

        //check if all the functions in between would allow a ReleaseMouse to be attached to it.
        boolean canAttachPressAndReleaseMouse = true;

        // The range runs from index 0 up to, but not including, the first release.
        List<IFunction> functionsBetweenPressAndRelease = functionsAfterPressMouse.subList(0, functionsAfterPressMouse.indexOf(releaseMouse));

        for (IFunction function : functionsBetweenPressAndRelease)
        {
            // Any user-input entry in the range, such as another click, ends the scan and blocks
            // the attachment.
            canAttachPressAndReleaseMouse = canAttachPressAndReleaseMouse & isHighLevel(function);

            if (!canAttachPressAndReleaseMouse)
            {
                break;
            }
        }

        // For example, the view [SelectA, SelectB, ReleaseMouse] gives the press to SelectA and
        // the release to SelectB. With a single entry in the range, both go to that one function.
        if (canAttachPressAndReleaseMouse)
        {
            //attached by design to the first and last function
            functionsBetweenPressAndRelease.get(0).addChild(pressMouse);
            functionsBetweenPressAndRelease.get(functionsBetweenPressAndRelease.size() - 1).addChild(releaseMouse);
        }
    }

    private void tryToAttachClick (IFunction clickFunction, IFunction highLevelFunction)
    {
        // Attachment depends only on the comparer, because processFunction has already checked the
        // action name.
        if (isOnSameLogicalObject(highLevelFunction, clickFunction))
        {
            highLevelFunction.addChild(clickFunction);
        }
    }

    private void tryToAttachTypeKeys (IFunction typeFunction, IFunction highLevelFunction)
    {
        // As with clicks, only the comparer decides, and the TypeKey and TypeKeys names were
        // checked by the caller.
        if (isOnSameLogicalObject(highLevelFunction, typeFunction))
        {
            highLevelFunction.addChild(typeFunction);
        }
    }

    private void tryToAttachPressAndReleaseKeys (IFunction pressKeys, IFunction highLevelFunction, ViewBuilder<IFunction> functionViewBuilder)
    {
        //get the next entries on the key press action, for the same test object

        ITestComponentFilter spyFilter = new SpyFilter(highLevelFunction.getSpyInfo());
        ITestComponentFilter endFilter = new NotFilter(spyFilter);

        functionViewBuilder.setDirection(Direction.FORWARD);
        View<IFunction> view = functionViewBuilder.createEntryView(pressKeys, spyFilter, endFilter);
        List<IFunction> functionsAfterPressKeys = view.getEntries();

        //no way we can possibly attach the release
        if (functionsAfterPressKeys.size() < 2)
        {
            return;
        }

        // Unlike the mouse case, the following function must also carry a "modifiers" parameter. A
        // ReleaseKeys at index 0 leaves an empty range below, so the method returns right after
        // this attachment.
        if (functionsAfterPressKeys.get(0).getActionName().equals("ReleaseKeys") && isHighLevelFunctionWithModifiers(functionsAfterPressKeys.get(1)))
        {
            //The next function IS the ReleaseKeys, we will attach both the pressKeys and the releaseKey to it
            IFunction releaseKeys = functionsAfterPressKeys.get(0);
            IFunction nextHighLevelFunction = functionsAfterPressKeys.get(1);
            nextHighLevelFunction.addChild(pressKeys);
            nextHighLevelFunction.addChild(releaseKeys);
        }

        // Only the first ReleaseKeys in the forward view is used, and with none the method
        // returns.
        IFunction releaseKeys = findNextFunctionByName("ReleaseKeys", functionsAfterPressKeys);

        if (releaseKeys != null)
        {
            List<IFunction> functionsBetweenPressAndRelease = functionsAfterPressKeys.subList(0, functionsAfterPressKeys.indexOf(releaseKeys));

            //no functions between press and release
            //nothing else to do here
            if (functionsBetweenPressAndRelease.isEmpty())
            {
                return;
            }
        } else
        {
            return;
        }

        //check if all the functions in between would allow a ReleaseKeys to be attached to it.
        boolean canAttachPressAndReleaseKeys = false;

        // The flag starts false, so the range qualifies only once a high-level function with a
        // modifiers parameter has been seen in it.
        List<IFunction> functionsBetweenPressAndRelease = functionsAfterPressKeys.subList(0, functionsAfterPressKeys.indexOf(releaseKeys));

        for (IFunction function : functionsBetweenPressAndRelease)
        {
            // Entries before that function are passed over whatever they are. After it, a TypeKey
            // or TypeKeys entry clears the flag and ends the scan.
            if (!canAttachPressAndReleaseKeys)
            {
                canAttachPressAndReleaseKeys = canAttachPressAndReleaseKeys | isHighLevelFunctionWithModifiers(function);
            } else
            {
                if (function.getActionName().equals("TypeKey") || function.getActionName().equals("TypeKeys"))
                {
                    canAttachPressAndReleaseKeys = false;
                    break;
                }
            }
        }

        // For example, [Select, Move(modifiers), Drop, ReleaseKeys] qualifies, giving the press to
        // Select and the release to Drop. [Move(modifiers), TypeKeys, ReleaseKeys] does not
        // qualify, and nothing is attached.
        if (canAttachPressAndReleaseKeys)
        {
            //attached by design to the first and last function
            functionsBetweenPressAndRelease.get(0).addChild(pressKeys);
            functionsBetweenPressAndRelease.get(functionsBetweenPressAndRelease.size() - 1).addChild(releaseKeys);
        }
    }

    /**
     * The high-level function is passed first and the user-input entry second, matching the
     * comparer's parameter order.
     */
    private boolean isOnSameLogicalObject (IFunction highLevelFunction, IFunction userInputFunction)
    {
        return functionObjectDefinitionComparer.isFunctionOnSameLogicalObject(highLevelFunction, userInputFunction);
    }

    private boolean isHighLevelFunctionWithModifiers (IFunction function)
    {
        // The parameter counts as present whenever the lookup is non-null, and its value is not
        // inspected.
        return isHighLevel(function) && function.getParameterByName("modifiers") != null;
    }

    private boolean isUserInput (ITestComponent function)
    {
        return EventFlag.isUserInput(function.getEntryFlag());
    }

    private boolean isHighLevel (ITestComponent function)
    {
        return !isUserInput(function);
    }

    private boolean hasUserInputAttached (IFunction highLevelFunction)
    {
        for (ITestComponent child : highLevelFunction.getChildren())
        {
            if (isUserInput(child))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first entry in list order whose action name matches exactly, or null when none
     * does.
     */
    private IFunction findNextFunctionByName (String functionName, List<IFunction> functions)
    {
        for (IFunction function : functions)
        {
            if (function.getActionName().equals(functionName))
            {
                return function;
            }
        }
        return null;
    }

    public void setClassesToIgnore (List<String> classesToIgnore)
    {
        // Replaces the ignore list with a copy of the given names, so later changes to the
        // caller's list have no effect. A null argument makes addAll throw after the old names
        // were cleared.
        this.classesToIgnore.clear();
        this.classesToIgnore.addAll(classesToIgnore);
    }
}
