/*
 * Translates the agent's common data types into .Net type names for Visual Basic or C#, and maps
 * agent type packages to .Net namespaces. forLanguage hands out one instance per language, built
 * on first request, whose constructor fills both tables of the base class. getLanguageType can
 * also strip the trailing "?" of a nullable type when the caller needs a plain value type.
 */
package com.borland.fastxd.scripting.mapping.ntf;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.mapping.AbstractCommonTypeMapping;

import java.util.EnumMap;
import java.util.Map;

public class CommonTypeToNtfTypeMapping extends AbstractCommonTypeMapping
{
    // One cached mapping instance per .Net language
    private static Map<DotNetLanguage, CommonTypeToNtfTypeMapping> sInstances = new EnumMap<DotNetLanguage, CommonTypeToNtfTypeMapping>(DotNetLanguage.class);
 
    /**
     * Private, so instances come only from forLanguage. The package table is the same for every
     * language; only the primitive type names in the second table depend on the language.
     */
    private CommonTypeToNtfTypeMapping(DotNetLanguage language)
    {
        addTechDomainTypeMapping();
        addCommonTypeMapping(language);
    }

    /**
     * Builds the mapping for a language on its first request and returns the cached one
     * afterwards, so two calls for VB yield the same object. A null language is never found in the
     * EnumMap and ends in a NullPointerException from put.
     */
    public static CommonTypeToNtfTypeMapping forLanguage(DotNetLanguage language)
    {
        if (!sInstances.containsKey(language))
        {
            sInstances.put(language, new CommonTypeToNtfTypeMapping(language));
        }
        return sInstances.get(language);
    }

    private void addTechDomainTypeMapping()
    {
        // Keys are agent Java package names and values the .Net namespaces that replace them, e.g.
        // the common types package becomes "SilkTest.Ntf".
        mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.common.types", "SilkTest.Ntf");
        mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.techdomain.flex.agent.types", "SilkTest.Ntf.Flex");
        mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.wpf.agent.types", "SilkTest.Ntf.Wpf");
        mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.swing.common.agent.types", "SilkTest.Ntf.Swing");
        mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.sap.agent.types", "SilkTest.Ntf.Sap");
        mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.silverlight.agent.types", "SilkTest.Ntf.Silverlight");
        mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.rumba.agent.types", "SilkTest.Ntf.Rumba");
        mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.sdk.remote.types", "SilkTest.Ntf.Mobile");            
    }

    private void addCommonTypeMapping(DotNetLanguage language)
    {
        // Only VB gets the capitalised names; any other value, which here means CSHARP, gets the
        // C# keywords, so STRING maps to "String" for VB and "string" for C#.
        String stringType = language == DotNetLanguage.VB ? "String" : "string";
        String integerType = language == DotNetLanguage.VB ? "Integer" : "int";
        addMapping(CommonDataType.STRING, stringType);
        addMapping(CommonDataType.FILE, stringType);
        addMapping(CommonDataType.INTEGER, integerType);
        addMapping(CommonDataType.INDEX, integerType);
        addMapping(CommonDataType.BOOLEAN, language == DotNetLanguage.VB ? "Boolean" : "bool");
        addMapping(CommonDataType.REAL, language == DotNetLanguage.VB ? "Double" : "double");
        addMapping(CommonDataType.OBJECT, language == DotNetLanguage.VB ? "Object" : "object");
        // From here on the names are the same for both languages. DATE is the only nullable entry,
        // and its trailing "?" is what ensureNonNullableType removes.
        addMapping(CommonDataType.VOID, "void");
        addMapping(CommonDataType.DATE, "System.DateTime?");
        addMapping(CommonDataType.MOUSEBUTTON, "SilkTest.Ntf.MouseButton");
        addMapping(CommonDataType.POINT, "SilkTest.Ntf.Point");
        addMapping(CommonDataType.RECT, "SilkTest.Ntf.Rectangle");
        addMapping(CommonDataType.COLOR, "SilkTest.Ntf.Color");
        addMapping(CommonDataType.ITEMIDENTIFIER, stringType);
        addMapping(CommonDataType.ITEMPATH, stringType);
        addMapping(CommonDataType.TEXTPOSITION, "SilkTest.Ntf.TextPosition");
        addMapping(CommonDataType.TEXTRANGE, "SilkTest.Ntf.TextRange");
        addMapping(CommonDataType.RANGE, "SilkTest.Ntf.Range");
        addMapping(CommonDataType.TREE, "SilkTest.Ntf.TreeContent");

        addMapping(CommonDataType.MODSTATE, "SilkTest.Ntf.ModifierKeys");
        addMapping(CommonDataType.DISPLAY_ORIENTATION, "SilkTest.Ntf.Mobile.DisplayOrientation");
    }

    /**
     * Returns the .Net type for the common data type.
     * 
     * @param commonDataType
     *            The common data type for which to find the .Net type.
     * @param allowNullableType
     *            <code>true</code> if the resulting .Net type may be a nullable type, <code>false</code> if a
     *            non-nullable type is required.
     * @return type as string
     */
    public String getLanguageType(CommonDataType commonDataType, boolean allowNullableType)
    {
        // Takes the name from the single-argument lookup of the base class and strips nullability
        // only on request: DATE gives "System.DateTime?" with true and "System.DateTime" with
        // false, while STRING gives the same name either way.
        String ntfType = getLanguageType(commonDataType);
        if (!allowNullableType)
        {
            ntfType = ensureNonNullableType(ntfType);
        }
        return ntfType;
    }

    private String ensureNonNullableType(String ntfType)
    {
        if (!isNullableType(ntfType))
        {
            return ntfType;
        }
        // Drops exactly one trailing character, the "?" just confirmed by isNullableType.
        return ntfType.substring(0, ntfType.length() - 1);
    }

    private boolean isNullableType(String ntfType)
    {
        return ntfType.endsWith("?");
    }
}
