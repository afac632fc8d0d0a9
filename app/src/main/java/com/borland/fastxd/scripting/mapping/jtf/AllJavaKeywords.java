package com.borland.fastxd.scripting.mapping.jtf;

import com.borland.fastxd.scripting.mapping.AbstractLanguageKeywords;

import java.util.Arrays;
import java.util.List;

/**
 * Java keywords and literals, which can't be used as names in generated Java scripts.
 */
public class AllJavaKeywords extends AbstractLanguageKeywords {

    /**
     * Java is case sensitive, so entries are matched exactly: "class" is a keyword, "Class" is not.
     */
    public static final List<String> KEY_WORDS = Arrays.asList("abstract", "assert", "boolean", "break", "byte",
            "case", "catch", "char", "class", "const", "continue", "default", "do", "double", "else", "enum",
            "extends", "final", "finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int",
            "interface", "long", "native", "new", "package", "private", "protected", "public", "return", "short",
            "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try",
            "void", "volatile", "while", "true", "false", "null");

    @Override
    public boolean isLanguageKeyword(String value) {
        return KEY_WORDS.contains(value);
    }
}
