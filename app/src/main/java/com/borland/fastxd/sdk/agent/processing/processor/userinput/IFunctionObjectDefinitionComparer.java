/*
 * Decides whether a high-level function and a user-input function act on the same logical object.
 */
package com.borland.fastxd.sdk.agent.processing.processor.userinput;

import com.borland.fastxd.sdk.agent.processing.IFunction;

public interface IFunctionObjectDefinitionComparer
{
    public boolean isFunctionOnSameLogicalObject (IFunction highLevelFunction, IFunction userInputFunction);
}
