/*
 * Decides whether a word is a Visual Basic keyword by lower-casing it and looking it up in one
 * fixed list, and takes every naming default from AllDotNetKeywords.
 */
package com.borland.fastxd.scripting.mapping.ntf;

import java.util.Arrays;
import java.util.List;

public class AllVbKeywords extends AllDotNetKeywords
{
    /**
     * Every entry is lower case, which the lower-casing lookup below depends on. Entries with a
     * space, such as "group by" or "skip while", match only when the whole input is that phrase,
     * and the "#" entries match only input that keeps the hash sign. Repeated entries such as
     * "end", "each" and "next" do not change the result of contains. The list is scanned linearly
     * on each call.
     */
    public static final List<String> KEY_WORDS = Arrays.asList("addhandler", "addressof", "alias", "and", "andalso",
            "as", "boolean", "byref", "byte", "byval", "call", "case", "catch", "cbool", "cbyte", "cchar", "cdate",
            "cdbl", "cdec", "char", "cint", "class", "clng", "cobj", "const", "continue", "csbyte", "cshort", "csng",
            "cstr", "ctype", "cuint", "culng", "cushort", "date", "decimal", "declare", "default", "delegate", "dim",
            "directcast", "do", "double", "each", "else", "elseif", "end", "end", "endif", "enum", "erase", "error",
            "event", "exit", "false", "finally", "for", "each", "next", "friend", "function", "get", "gettype",
            "getxmlnamespace", "global", "gosub", "goto", "handles", "if", "implements", "imports", "in", "inherits",
            "integer", "interface", "is", "isnot", "let", "lib", "like", "long", "loop", "me", "mod", "module",
            "mustinherit", "mustoverride", "mybase", "myclass", "namespace", "narrowing", "new", "next", "not",
            "nothing", "notinheritable", "notoverridable", "object", "of", "o", "option", "optional", "or", "orelse",
            "out", "overloads", "overridable", "overrides", "paramarray", "partial", "private", "property", "protected",
            "public", "raiseevent", "readonly", "redim", "rem", "removehandler", "resume", "return", "sbyte", "select",
            "set", "shadows", "shared", "short", "single", "static", "step", "stop", "string", "structure", "sub",
            "synclock", "then", "throw", "to", "true", "try", "trycast", "typeof", "uinteger", "ulong", "ushort",
            "using", "variant", "wend", "when", "while", "widening", "with", "withevents", "writeonly", "xor",
            "#const", "#else", "#elseif", "#end", "#if", "aggregate", "ansi", "assembly", "async", "auto", "await",
            "binary", "compare", "custom", "distinct", "equals", "explicit", "from", "group by", "group join", "into",
            "isfalse", "istrue", "iterator", "join", "key", "mid", "off", "order by", "preserve", "skip",
            "skip while", "strict", "take", "take while", "text", "unicode", "until", "where", "yield");

    @Override
    public boolean isLanguageKeyword(String value)
    {
        // Case-insensitive check: "Dim", "DIM" and "dim" all become "dim" and return true, while
        // "Dimension" returns false because only whole entries match. A null value throws
        // NullPointerException at toLowerCase.
        return KEY_WORDS.contains(value.toLowerCase());
    }
}
