/*
 * Turns the textOperation parameter of a recorded mouse function into plain text and occurrence
 * parameters, then lets the inherited fallback-click logic build a TextClick function that uses
 * the text parameter.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.TextOccurrence;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;

import java.util.concurrent.Future;

/**
 * Util class with general methods for creating TextClicks.
 */
public class TextClickEventProcessingUtil extends FallbackEventProcessingUtil<String> {

    public static final String TEXT_OPERATION = "textOperation";
    public static final String TEXT = "text";

    public boolean containsTextInfo(IFunction mouseFunction) {
        Object textOperation = mouseFunction.getParameterByName(TEXT_OPERATION);
        // The parameter is removed before it is inspected, so it never survives this call and a
        // second call on the same function returns false.
        mouseFunction.removeParameter(TEXT_OPERATION);
        if (textOperation != null) {
            TextOccurrence recordedText = null;
            if (textOperation instanceof TextOccurrence) {
                recordedText = (TextOccurrence) textOperation;
            } else {
                // Any other non-null value is treated as a Future; get blocks until it finishes,
                // and a failed or interrupted task leaves recordedText null so the method returns
                // false.
                Future<TextOccurrence> task = (Future<TextOccurrence>) textOperation;
                try {
                    recordedText = task.get();
                } catch (Exception ex) {
                    // ignore
                }
            }
            if (recordedText != null) {
                mouseFunction.getParameters().put(TEXT, recordedText.getText());
                mouseFunction.getParameters().put("occurrence", recordedText.getOccurrence());
                return true;
            }
        }
        return false;
    }

    public IFunction createTextClick(IFunction mouseFunction, IFunctionBuilder functionBuilder) {
        return createFallbackClick(mouseFunction, functionBuilder, "TextClick", TEXT);
    }

}
