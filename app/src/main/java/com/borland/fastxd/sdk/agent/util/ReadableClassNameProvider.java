/*
 * Turns a class name into a shorter display name by finding the class's source tech domain in the
 * class map and stripping a prefix chosen for that domain. getTechDomainName supplies the domain,
 * which is empty when the map has no such class. getReadableClassName then builds the prefix list
 * for that domain and removes at most one matching prefix.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.sdk.agent.classmap.IClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.List;

public class ReadableClassNameProvider {

    private IClassMap mClassMap;

    public ReadableClassNameProvider(IClassMap classMap) {
        mClassMap = NullCheck.checkNotNull(classMap);
    }

    public String getReadableClassName(String className) {
        String result = className;

        String techDomainName = getTechDomainName(className);
        List<String> prefixesToRemove = new ArrayList<String>();

        // Only the first matching prefix is removed, so the order of the list matters. For Swing,
        // "AWT" is tried before "J", so "AWTButton" and "JButton" both become "Button".
        if ("Swing".equals(techDomainName)) {
            prefixesToRemove.add("AWT");
            prefixesToRemove.add("J");
        } else if ("xBrowser".equals(techDomainName)) {
            // The exact name is replaced before prefixes are tried; "WebBrowser" does not start
            // with "Dom", so it stays as it is.
            if ("BrowserApplication".equals(className)) {
                result = "WebBrowser";
            }
            prefixesToRemove.add("Dom");
        } else if ("JavaSWT".equals(techDomainName)) {
            prefixesToRemove.add("SWT");
        } else if ("Flex".equals(techDomainName)) {
            prefixesToRemove.add("Flex");
            prefixesToRemove.add("Spark");   // e.g. SparkLabel
        } else if ("Silverlight".equals(techDomainName)) {
            prefixesToRemove.add("SL");
        } else {
            // An unknown class gets the empty domain, and the empty prefix matches every name, so
            // substring(0) returns the name unchanged.
            prefixesToRemove.add(techDomainName);
        }

        for (String prefixToRemove : prefixesToRemove) {
            // The match ignores case, so under xBrowser "domLink" becomes "Link".
            if (result.toLowerCase().startsWith(prefixToRemove.toLowerCase())) {
                result = result.substring(prefixToRemove.length());
                break;
            }
        }

        return result;
    }

    private String getTechDomainName(String className) {
        String techDomain = "";
        IClassDefinition classDefinition = mClassMap.findClass(className);
        if (classDefinition != null) {
            techDomain = classDefinition.getSourceTechDomain();
        }
        return techDomain;
    }

}
