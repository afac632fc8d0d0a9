package com.borland.fastxd.scripting.converter;

/**
 * Puts double quotes around script strings and takes them off again; quotes inside the text are
 * left as they are.
 */
public class QuoteUtil {

    private static final char QUOTE = '"';

    private QuoteUtil() {
    }

    /**
     * "abc" for abc.
     */
    public static String quoteString(String value) {
        return QUOTE + value + QUOTE;
    }

    /**
     * abc for "abc".
     *
     * @throws IllegalArgumentException if the value does not start and end with a double quote
     */
    public static String removeQuotes(String value) {
        if (value.length() < 2 || value.charAt(0) != QUOTE || value.charAt(value.length() - 1) != QUOTE) {
            throw new IllegalArgumentException("The value '" + value + "' is not enclosed in double quotes");
        }
        return value.substring(1, value.length() - 1);
    }
}
