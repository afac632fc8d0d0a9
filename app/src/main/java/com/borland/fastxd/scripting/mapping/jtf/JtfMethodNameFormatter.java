/*
 * Turns an agent method name into a script method name by lower-casing its first letter. When the
 * result equals a method declared by Object, ignoring case, it gets the prefix "native"; for
 * example, "ToString" becomes "nativeToString".
 */
package com.borland.fastxd.scripting.mapping.jtf;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

public class JtfMethodNameFormatter {

    private JtfMethodNameFormatter(){} // hide constructor

    public static String formatMethodName(String agentMethodName) {
        String methodName = StringUtils.uncapitalize(agentMethodName);
        for (Method objectMethod : Object.class.getDeclaredMethods()) {
            if (methodName.equalsIgnoreCase(objectMethod.getName())) {
                methodName = "native" + StringUtils.capitalize(methodName);
            }
        }
        return methodName;
    }
}
