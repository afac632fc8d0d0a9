package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.TypedList;
import com.borland.fastxd.scripting.DataTypeConversionException;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@link NullSafeBidirectionalConverter} that provides script related functionality for lists.
 * 
 * 
 */
public class CollectionConverter extends NullSafeBidirectionalConverter<Collection> {

    /**
     * Only '[' is written on output, yet parsing also accepts '{' as a nested start token.
     */
    protected static final char LIST_START = '[';
    protected static final char LIST_END = ']';

    protected static final String ELEMENT_SEPERATOR = ",";
    /**
     * Regex for a backslash followed by a comma, used to undo escape().
     */
    protected static final String ESCAPED_ELEMENT_SEPERATOR_REGEX = "\\\\,";

    protected List<CommonDataType> mElementDataTypes;
    protected IDataTypeConverterRegistry mRegistry;
    protected Map<Character, Character> mStartAndEndCharacters;

    /**
     * @param registry
     *            must not be {@code null}
     * @param elementDataTypes
     *            must not be {@code null}
     */
    public CollectionConverter(IDataTypeConverterRegistry registry, List<CommonDataType> elementDataTypes) {
        mRegistry = NullCheck.checkNotNull(registry);
        mStartAndEndCharacters = new HashMap<Character, Character>();
        mStartAndEndCharacters.put('{', '}');
        mStartAndEndCharacters.put('[', ']');
        setElementDataTypes(elementDataTypes);
    }

    /**
     * This converter has an additional param called elementDataType which is used for all elements.
     * 
     * @param registry
     *            must not be {@code null}
     * @param elementDataType
     *            must not be {@code null}
     */
    public CollectionConverter(IDataTypeConverterRegistry registry, CommonDataType elementDataType) {
        this(registry, Arrays.asList(NullCheck.checkNotNull(elementDataType)));
    }

    private void setElementDataTypes(List<CommonDataType> commonDatatypes) {
        // Copied so later changes to the caller's list do not affect this converter.
        mElementDataTypes = new ArrayList<CommonDataType>(commonDatatypes.size());
        mElementDataTypes.addAll(commonDatatypes);
    }

    /** used for parsing the script representation */
    protected Map<Character, Character> getStartAndEndCharacters() {
        return mStartAndEndCharacters;
    }

    /** used for parsing the script representation */
    protected boolean isStartToken(char token) {
        return getStartAndEndCharacters().containsKey(token);
    }

    /** used for parsing the script representation */
    protected char getEndToken(char startToken) {
        return getStartAndEndCharacters().get(startToken);
    }

    /**
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverter#getCommonDataType()
     */
    @SuppressWarnings("unchecked")
    public CommonDataType getCommonDataType() {
        if (mElementDataTypes == null) {
            throw new IllegalStateException("No elementDataType defined");
        }

        // One type means every element has that type and the result is a typed list; several types
        // mean a fixed tuple where element i has type i.
        if (mElementDataTypes.size() == 1) {
            return new TypedList(mElementDataTypes.get(0));
        }
        return CommonDataType.LIST;
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    protected Collection objectFromScriptRepresentation(String scriptRepresentation) {
        if (mElementDataTypes == null) {
            throw new IllegalStateException("No elementDataType defined");
        }
        String stringContent = getStringContent(scriptRepresentation);
        // "[]" yields an immutable empty list.
        if (stringContent.isEmpty()) {
            return Collections.emptyList();
        }

        Collection<String> elementsAsString = tokenize(stringContent);

        int dataTypeCount = mElementDataTypes.size();
        int elementCount = elementsAsString.size();

        // The count only matters for the tuple form; a single element type allows any number of
        // elements.
        if (dataTypeCount > 1) {
            if (dataTypeCount != elementCount) {
                throw new DataTypeConversionException("ElementCountMismatch", Integer.valueOf(dataTypeCount),
                    Integer.valueOf(elementCount), scriptRepresentation);
            }
        }

        return fromScriptableString(elementsAsString);
    }

    /**
     * Tokenizes the (unbracketed) stringContent while taking care opening and closing brackets (if any)
     * 
     * @param stringContent
     * @return
     */
    private Collection<String> tokenize(String stringContent) {
        Collection<String> tokens = new ArrayList<String>();
        int index = 0;
        while (index < stringContent.length()) {
            Character firstChar = stringContent.charAt(index);
            String token;

            int tokenEndIndex;
            // Nested lists are taken up to their matching close bracket, so commas inside them do
            // not split the outer list. For example "[1,2],3" gives the tokens "[1,2]" and "3".
            if (getStartAndEndCharacters().containsKey(firstChar)) {
                // find the real token end

                Character tokenStartChar = firstChar;
                Character tokenEndChar = getStartAndEndCharacters().get(tokenStartChar);
                tokenEndIndex = findIndexOfMatchingEndToken(stringContent, index, tokenStartChar, tokenEndChar);
                if (tokenEndIndex == -1) {
                    throw new DataTypeConversionException("TagMismatch", tokenEndChar, tokenStartChar);
                }

                token = stringContent.substring(index, tokenEndIndex + 1);
            } else {
                tokenEndIndex = getIndexOfNextElementSeperator(stringContent, index);
                if (tokenEndIndex == -1) {
                    // take care of the last char
                    tokenEndIndex = stringContent.length();
                }
                token = stringContent.substring(index, tokenEndIndex);
            }

            tokens.add(token);

            // After a bracketed token, any text up to the next comma is dropped, and this search
            // does not skip escaped commas.
            int indexOfNextElementSeperator = stringContent.indexOf(ELEMENT_SEPERATOR, tokenEndIndex);
            if (indexOfNextElementSeperator == -1) {
                // not next element seperator was found, so we processed all tokenss
                break;
            }

            index = indexOfNextElementSeperator + 1; // continue with the first character after the element seperator
        }
        return tokens;
    }

    /**
     * @param stringContent
     *            the string to search in - must not be {@code null}
     * @param startIndex
     *            the first index to search from
     * @return the index of the next element separator or -1 if no other element separator could be found
     */
    protected int getIndexOfNextElementSeperator(String stringContent, int startIndex) {
        // Calls itself again once for each escaped comma it finds, so a long run of escapes leads
        // to deep recursion.
        int index = stringContent.indexOf(ELEMENT_SEPERATOR, startIndex);
        if (index == -1) {
            return index;
        } else if (isValidSeperator(stringContent, index)) {
            return index;
        } else {
            return getIndexOfNextElementSeperator(stringContent, index + 1);
        }
    }

    /**
     * @param stringContent
     *            the full string to process
     * @param index
     *            the index to check
     * @return {@code true} if the char at the specified index is the separator <b>and</b> if it has not been escaped;
     *         otherwise {@code false}
     */
    private boolean isValidSeperator(String stringContent, int index) {
        // A comma at index 0 is never taken as a separator, so a leading comma stays part of the
        // first token.
        return index > 0 && stringContent.charAt(index) == ',' && stringContent.charAt(index - 1) != '\\';
    }

    /**
     * @param elementString
     *            the string received from script
     * @param converter
     *            the converter for the data type we are trying to convert
     * @return the agent representation without escaping ->
     */
    private String unescape(String elementString, IDataTypeConverter converter) {
        // Complex and collection converters parse their own comma syntax, so their text is passed
        // through unchanged.
        if (requiresEscapedCommas(converter)) {
            // ComplexConverter (e.g. rect,...) have an escaped representation unlike other types like string,...
            return elementString;
        }
        return elementString.replaceAll(ESCAPED_ELEMENT_SEPERATOR_REGEX, ",");
    }

    /**
     * @param script
     *            the script representation
     * @param converter
     *            the converter for the data type we are trying to convert
     * @return a escaped representation
     */
    @SuppressWarnings("unchecked")
    private String escape(String script, IDataTypeConverter converter) {
        if (requiresEscapedCommas(converter)) {
            // ComplexConverter (e.g. rect,...) have an escaped representation unlike other types like string,...
            return script;
        }
        // For example "a,b" becomes "a\,b", so the comma is not read as an element separator.
        return script.replaceAll(",", "\\\\,");
    }

    private boolean requiresEscapedCommas(IDataTypeConverter converter) {
        return converter instanceof NullSafeComplexConverter || converter instanceof CollectionConverter;
    }

    /**
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#getScriptRepresentation(java.lang.Object)
     */
    protected String getScriptRepresentation(Collection elements) {
        StringBuilder builder = new StringBuilder();
        builder.append(LIST_START);
        int i = 0;
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Object element = it.next();
            // In tuple mode more elements than types causes an IndexOutOfBoundsException.
            CommonDataType elementType = getElementTypeAt(i);
            String script = mRegistry.toScriptRepresentation(element, elementType);
            script = escape(script, mRegistry.getConverter(elementType));
            builder.append(script);

            if (it.hasNext()) {
                builder.append(ELEMENT_SEPERATOR);
            }
            i++;
        }
        builder.append(LIST_END);

        return builder.toString();
    }

    private String getStringContent(String scriptedString) {
        // Takes the outermost square brackets only, so text outside them is ignored, and a list
        // given only in braces is rejected.
        int firstSquareBracket = scriptedString.indexOf('[');
        int lastSquareBracket = scriptedString.lastIndexOf(']');

        if (firstSquareBracket == -1 || lastSquareBracket == -1) {
            throw new DataTypeConversionException("MissingBrackets", scriptedString);
        }

        String stringContent = scriptedString.substring(firstSquareBracket + 1, lastSquareBracket);
        return stringContent;
    }

    @SuppressWarnings("unchecked")
    private Collection<Object> fromScriptableString(Collection<String> elementStrings) {
        Collection<Object> objects = new ArrayList<Object>(elementStrings.size());
        int i = 0;
        for (String elementString : elementStrings) {
            CommonDataType elementType = getElementTypeAt(i);
            // Throws IllegalStateException instead of the conversion exception when no converter
            // exists or it cannot parse.
            IBidirectionalDataTypeConverter elementConverter =
                mRegistry.getConverter(elementType, IBidirectionalDataTypeConverter.class);
            if (elementConverter == null) {
                throw new IllegalStateException(
                    "found no converter that can convert a string into the data type '" + elementType + "'");
            }

            elementString = unescape(elementString, elementConverter);
            Object object = elementConverter.fromScriptRepresentation(elementString);
            objects.add(object);

            i++;
        }
        return objects;
    }

    private CommonDataType getElementTypeAt(int index) {
        return mElementDataTypes.size() == 1 ? mElementDataTypes.get(0) : mElementDataTypes.get(index);
    }

    /**
     * @param startToken
     *            the start token character, e.g. '['
     * @param endToken
     *            the end token character, e.g. ']'
     * @return the index of the matching end token or -1 if there is none
     */
    private int findIndexOfMatchingEndToken(String s, int startIndex, char startToken, char endToken) {

        int firstStartTokenIndex = s.indexOf(startToken, startIndex);
        if (firstStartTokenIndex == -1) {
            return -1;
        }

        // Counts nesting depth from the first start token; it returns when the depth drops back to
        // zero. An end token seen before any start would make the depth negative, but the scan
        // always begins on a start token.
        int missingEndTokens = 0;
        for (int i = firstStartTokenIndex; i < s.length(); i++) {
            char currentChar = s.charAt(i);
            if (currentChar == startToken) {
                missingEndTokens++;
            } else if (currentChar == endToken) {
                missingEndTokens--;
            }

            if (missingEndTokens == 0) {
                return i; // found it...
            }
        }
        return -1;
    }
}
