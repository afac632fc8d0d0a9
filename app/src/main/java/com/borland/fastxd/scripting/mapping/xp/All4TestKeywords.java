/*
 * Decides whether a word is a 4Test keyword by checking an exact-case list first and then a list
 * compared against the upper-cased word, returning true on the first hit.
 */
package com.borland.fastxd.scripting.mapping.xp;

import com.borland.fastxd.scripting.mapping.AbstractLanguageKeywords;

import java.util.Arrays;
import java.util.List;

/**
 *4Test keywords.
 */
public class All4TestKeywords extends AbstractLanguageKeywords {

    /**
     * Matched exactly, so "testcase" is a keyword while "TestCase" is not; "Date" and "date" are
     * listed separately for that reason, and "DATE" is absent.
     */
    private static final List<String> CASE_SENSITIVE_KEYWORDS_IN_4TEST = Arrays.asList("access", "alias", "appstate", "attribute", "basedon", "break", "builtin", "case", "const", "continue", "currentfile", "currentpath", "critical", "Date", "date", "DateTime", "default", "derived", "dll", "do", "each", "else", "enum", "except", "exit", "extern", "for", "goto", "hidecalls", "if", "in", "inout", "is", "none", "obsolete", "optional", "out", "parallel", "parent", "private", "property", "public", "raise", "record", "rendezvous", "reraise", "return", "select", "share", "size", "spawn", "step", "switch", "tag", "testcase", "this", "to", "type", "unsupported", "use", "varargs", "void", "while", "winclass", "locator", "keyword", "keyworddescription");

    /**
     * Compared with the upper-cased input, so "string", "String" and "STRING" all match the
     * "STRING" entry.
     */
    private static final List<String> NONE_CASE_SENSITIVE_KEYWORDS_IN_4TEST = Arrays.asList("ANYTYPE", "ARRAY", "BOOLEAN", "CHAR", "DATACLASS", "DATATYPE", "DOUBLE", "FALSE", "FLOAT", "GUITYPE", "HANDLE", "INT", "INTEGER", "LIST", "LONG", "null", "NUMBER", "OBJ", "OF", "REAL", "SEMAPHORE", "SET", "SHORT", "STRING", "TRUE", "UNSIGNED", "WINDOW");

    @Override
    public boolean isLanguageKeyword(String value) {

        if (CASE_SENSITIVE_KEYWORDS_IN_4TEST.contains(value)) {
            return true;
        }

        // Reached only when the exact-case check failed; a null value passes that contains check
        // with false and then throws NullPointerException here.
        String upper = value.toUpperCase();
        if (NONE_CASE_SENSITIVE_KEYWORDS_IN_4TEST.contains(upper)) {
            return true;
        }

        return false;
    }

}
