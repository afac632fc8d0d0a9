/*
 * Common data types, control classes and member names are mapped to the names that Java (JTF) and
 * .NET (NTF) scripts use, and identifiers are checked against each language's keywords.
 */
package com.borland.fastxd.scripting.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.mapping.jtf.AllJavaKeywords;
import com.borland.fastxd.scripting.mapping.jtf.CommonClassToJtfClassMapping;
import com.borland.fastxd.scripting.mapping.jtf.CommonTypeToJtfTypeMapping;
import com.borland.fastxd.scripting.mapping.jtf.JtfMethodNameFormatter;
import com.borland.fastxd.scripting.mapping.jtf.JtfPropertyNameUtil;
import com.borland.fastxd.scripting.mapping.ntf.AllCSharpKeywords;
import com.borland.fastxd.scripting.mapping.ntf.CommonClassToNtfClassMapping;
import com.borland.fastxd.scripting.mapping.ntf.CommonTypeToNtfTypeMapping;
import com.borland.fastxd.scripting.mapping.ntf.DotNetLanguage;
import org.junit.jupiter.api.Test;

/**
 * Java (JTF) and .NET (NTF) names for common types, classes and members, and keyword checks.
 */
class ScriptMappingTest {

    @Test
    void commonTypesGetJavaAndDotNetTypeNames() {
        CommonTypeToJtfTypeMapping jtf = new CommonTypeToJtfTypeMapping();
        assertEquals("com.borland.silktest.jtf.common.types.Point", jtf.getLanguageType(CommonDataType.POINT));
        // INDEX maps to the boxed java.lang.Integer.
        assertEquals("java.lang.Integer", jtf.getLanguageType(CommonDataType.INDEX));
        // not listed: mapped by the package of its Java class
        assertEquals("com.borland.silktest.jtf.common.types.ClickType", jtf.getLanguageType(CommonDataType.CLICKTYPE));
        // A type whose Java class lies outside the mapped packages makes the mapping throw rather
        // than return a name.
        assertThrows(RuntimeException.class, () -> jtf.getLanguageType(new CommonDataType("uri", java.net.URI.class)));

        // Each .NET language gets its own mapping, so INTEGER becomes Integer in VB and int in C#.
        CommonTypeToNtfTypeMapping vb = CommonTypeToNtfTypeMapping.forLanguage(DotNetLanguage.VB);
        CommonTypeToNtfTypeMapping cs = CommonTypeToNtfTypeMapping.forLanguage(DotNetLanguage.CSHARP);
        assertEquals("Integer", vb.getLanguageType(CommonDataType.INTEGER));
        assertEquals("int", cs.getLanguageType(CommonDataType.INTEGER));
        // C# scripts get an item path as a plain string.
        assertEquals("string", cs.getLanguageType(CommonDataType.ITEMPATH));
        // The flag chooses the nullable form, marked with "?".
        assertEquals("System.DateTime?", cs.getLanguageType(CommonDataType.DATE, true));
        assertEquals("System.DateTime", cs.getLanguageType(CommonDataType.DATE, false));
        assertEquals("SilkTest.Ntf.ClickType", vb.getLanguageType(CommonDataType.CLICKTYPE));
    }

    @Test
    void classesAndMembersGetScriptNames() {
        // The technology domain chooses the package. WPF classes sit under a different base
        // package than Win32 classes.
        assertEquals("com.borland.silktest.jtf.win32.PushButton",
                new CommonClassToJtfClassMapping().getFullyQualifiedClassName("PushButton", "WIN32"));
        assertEquals("com.norberen.silktest.jtf.wpf.WPFButton",
                new CommonClassToJtfClassMapping().getFullyQualifiedClassName("WPFButton", "WPF"));
        assertEquals("SilkTest.Ntf.Flex.FlexButton",
                new CommonClassToNtfClassMapping().getFullyQualifiedClassName("FlexButton", "Flex"));

        assertEquals("click", JtfMethodNameFormatter.formatMethodName("Click"));
        // Formatting ToString like Click would give toString, which every Java object already
        // declares, so it gets the native prefix.
        assertEquals("nativeToString", JtfMethodNameFormatter.formatMethodName("ToString"));
        // Read properties of boolean type get the is prefix; other types get the get prefix.
        assertEquals("isEnabled", JtfPropertyNameUtil.getJtfNameForReadProperty("Enabled", "boolean"));
        assertEquals("getText", JtfPropertyNameUtil.getJtfNameForReadProperty("Text", "string"));
        // Write properties get set with the first letter raised, so text becomes setText.
        assertEquals("setText", JtfPropertyNameUtil.getJtfNameForWriteProperty("text"));
    }

    @Test
    void keywordsAreCheckedPerLanguage() {
        assertTrue(new AllJavaKeywords().isLanguageKeyword("synchronized"));
        assertFalse(new AllJavaKeywords().isLanguageKeyword("Class"));
        assertTrue(new AllCSharpKeywords().isLanguageKeyword("foreach"));
        assertFalse(new AllCSharpKeywords().isLanguageKeyword("String"));
        // C# method names keep a leading capital.
        assertTrue(new AllCSharpKeywords().capitalizeFirstCharacterMethod());

        // AllKeywords takes the union of several languages. The first checks show that VB and
        // 4Test words match in any case.
        assertTrue(AllKeywords.isKeyword("DIM"));       // VB ignores case
        assertTrue(AllKeywords.isKeyword("testcase"));  // 4Test
        assertTrue(AllKeywords.isKeyword("integer"));   // 4Test, any case
        assertTrue(AllKeywords.isKeyword("volatile"));  // Java and C#
        assertFalse(AllKeywords.isKeyword("okButton"));
    }
}
