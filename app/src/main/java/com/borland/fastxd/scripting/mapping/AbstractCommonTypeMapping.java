/*
 * Maps common data types to type names in a target language. A type is looked up first by its
 * common name in one map and, failing that, by the Java package of its class in a package map,
 * which also serves reverse package lookups. Subclasses fill both maps, either through the add
 * methods or directly through the protected fields.
 */
package com.borland.fastxd.scripting.mapping;

import com.borland.fastxd.common.types.CommonDataType;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractCommonTypeMapping {
    protected final Map<String, String> mCommonTypeMapping = new LinkedHashMap<String, String>();
    protected final Map<String, String> mAgentPackageToLanguagePackageMapping = new LinkedHashMap<String, String>();


    public void addMapping(CommonDataType type, String languageType) {
        mCommonTypeMapping.put(type.getName(), languageType);
    }

    /**
     * Add a mapping from a Java class to a language specific type mapping from one package to another. Just adding the
     * package mapping is needed. There is no need to add mapping for all classes.
     */
    public void addJavaPackageToLanguagePackageMapping(String javaPackage, String languagePackage) {
        mAgentPackageToLanguagePackageMapping.put(javaPackage, languagePackage);
    }

    /**
     * For a type with no name entry whose class Foo sits in a mapped package, the result is the
     * mapped package, a dot and "Foo". Only the exact package matches, not a parent package.
     */
    public String getLanguageType(CommonDataType commonDataType) {
        if (mCommonTypeMapping.containsKey(commonDataType.getName())) {
            return mCommonTypeMapping.get(commonDataType.getName());
        } else {
            String packageName = commonDataType.getType().getPackage().getName();
            if (mAgentPackageToLanguagePackageMapping.containsKey(packageName)) {
                String namespace = mAgentPackageToLanguagePackageMapping.get(packageName);
                return namespace + "." + commonDataType.getType().getSimpleName();
            }
            throw new RuntimeException("Can not determine mapping for '" + commonDataType
                    + "' data type. You need to add a mapping to the class '" + this.getClass().getName() + "'.");
        }
    }

    public String getCommonPackage(String languageSpecificPackage) {
        // Scans in insertion order and returns the first common package mapped to this value, or
        // null when there is none.
        for (Map.Entry<String, String> entry : mAgentPackageToLanguagePackageMapping.entrySet()) {
            if (entry.getValue().equals(languageSpecificPackage))
                return entry.getKey();
        }
        return null;
    }

    public String getLanguageSpecificPackage(String commonPackage) {
        return mAgentPackageToLanguagePackageMapping.get(commonPackage);
    }
}
