/*
 * Converts a list of Java stack trace elements, in order, into a CallStack of CallStackElements,
 * each holding the file name, the class-qualified method name and the line number.
 */
package com.borland.fastxd.sdk.agent.truelog;

import java.util.ArrayList;
import java.util.List;

public class JavaStackTraceConverter {

    public CallStack createCallStack(List<StackTraceElement> stackTrace) {
        List<CallStackElement> elements = new ArrayList<CallStackElement>();
        for (StackTraceElement stackTraceElement : stackTrace) {
            elements.add(createTrueLogStackTraceElement(stackTraceElement));
        }
        return new CallStack(elements);
    }

    private CallStackElement createTrueLogStackTraceElement(StackTraceElement stackTraceElement) {
        // e.g. class com.example.Foo and method bar give "com.example.Foo.bar".
        String methodName = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
        return new CallStackElement(stackTraceElement.getFileName(), methodName, stackTraceElement.getLineNumber());
    }

}
