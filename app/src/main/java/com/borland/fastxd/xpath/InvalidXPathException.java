/*
 * Builds the exception raised for an unusable XPath, with the XPath text always as the first
 * message argument. The constructors that take an ANTLR parser or lexer inspect the recognition
 * error. When they can name the offending character in a language-neutral way, they pick a
 * detailed type (missing, mismatched or extraneous character) and append the characters as further
 * arguments. Static factories build the same detail types, plus unsupported axis and empty XPath,
 * without needing a recognition error.
 */
package com.borland.fastxd.xpath;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ExceptionTypeHelper;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.xpath.exception.Exceptions;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.MissingTokenException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.UnwantedTokenException;

public class InvalidXPathException extends ReplayException {
    private static final String EXTRANEOUS_CHARACTER = "ExtraneousCharacter";
    private static final String MISSING_CHARACTER = "MissingCharacter";
    private static final String MISMATCHED_CHARACTER = "MismatchedCharacter";
    private static final String UNSUPPORTED_AXIS = "UnsupportedAxis";
    private static final String EMPTY = "Empty";

    static {
        // Runs once when the class is loaded, so this registration precedes building any instance.
        ExceptionTypeHelper.addAdditionalBundleClassLoader(Exceptions.class);
    }

    public InvalidXPathException(String xpath) {
        super(new ExceptionType("Exception_InvalidXPath")); //$NON-NLS-1$
        // The XPath is always argument zero, and any detail arguments added later follow it.
        addMessageArguments(xpath);
    }

    public InvalidXPathException(String xpath, Parser recognizer, RecognitionException e) {
        this(xpath);
        setBaseRecognitionErrorMessage(recognizer, e);
    }

    public InvalidXPathException(String xpath, Lexer lexer, RecognitionException e) {
        this(xpath);
        if(e instanceof MismatchedTokenException) {
            MismatchedTokenException mte = (MismatchedTokenException)e;
            // The lexer reached the end of input where a character was expected, so only the
            // expected character is reported.
            if(e.c == CharStream.EOF) {
                setDetailedExceptionType(MISSING_CHARACTER);
                addMessageArguments(getCharErrorDisplay(mte.expecting));
            } else {
                setDetailedExceptionType(MISMATCHED_CHARACTER);
                // For example, expecting ']' but reading x yields the arguments ']' and 'x' after
                // the XPath.
                addMessageArguments(getCharErrorDisplay(mte.expecting),getCharErrorDisplay(e.c));
            }
        } else {
            // Other lexer errors go through the token-based handling, which may add no detail at
            // all.
            setBaseRecognitionErrorMessage(lexer, e);
        }
    }

    private void setBaseRecognitionErrorMessage(BaseRecognizer recognizer, RecognitionException e) {
        if(e instanceof UnwantedTokenException) {
            UnwantedTokenException ute = (UnwantedTokenException)e;
            setDetailedExceptionType(EXTRANEOUS_CHARACTER);
            addMessageArguments(getTokenErrorDisplay(ute.getUnexpectedToken()));
        } else if(e instanceof MissingTokenException) {
            MissingTokenException mte = (MissingTokenException)e;
            // An expecting value of EOF has no entry in the token names, so no detail is added.
            if(mte.expecting != Token.EOF) {
                String tokenName = recognizer.getTokenNames()[mte.expecting];
                // Only quoted literal names are reported; any other name leaves the exception
                // without a detailed type.
                if(isLanguageNeutralTokenName(tokenName)) {
                    setDetailedExceptionType(MISSING_CHARACTER);
                    addMessageArguments(tokenName);
                }
            }
        } else if(e instanceof MismatchedTokenException) {
            MismatchedTokenException mte = (MismatchedTokenException)e;
            // EOF (-1) has no entry in the token names
            String tokenName = mte.expecting != Token.EOF ? recognizer.getTokenNames()[mte.expecting] : null;
            if(isLanguageNeutralTokenName(tokenName)) {
                // A found token with no text is reported as missing rather than mismatched, since
                // there is no text to show for it.
                if(mte.expecting == Token.EOF || e.token.getText() == null) {
                    setDetailedExceptionType(MISSING_CHARACTER);
                    addMessageArguments(tokenName);
                } else {
                    setDetailedExceptionType(MISMATCHED_CHARACTER);
                    addMessageArguments(tokenName, getTokenErrorDisplay(e.token));
                }
            }
        }
    }

    private boolean isLanguageNeutralTokenName(String tokenName) {
        // A null name covers the EOF case, and names beginning with a quote are literal tokens
        // whose text can be shown as it is.
        return tokenName != null && tokenName.startsWith("'");
    }

    // The following two methods display characters and tokens in a language-neutral
    // version ('\n' for example):
    /** Like error but show char and not token type */
    public String getCharErrorDisplay(int c) {
        // Newline, tab and carriage return become two-character escapes such as \n, and every
        // other value is cast to a single char before being wrapped in single quotes.
        String s = String.valueOf((char)c);
        switch ( c ) {
            case '\n':
                s = "\\n"; //$NON-NLS-1$
                break;
            case '\t':
                s = "\\t"; //$NON-NLS-1$
                break;
            case '\r':
                s = "\\r"; //$NON-NLS-1$
                break;
        }
        // A lone quote is left unwrapped, so it shows as ' rather than '''.
        if(!"'".equals(s)) {
            s = "'"+s+"'";
        }
        return s;
    }

    public String getTokenErrorDisplay(Token t) {
        String s = t.getText();
        if ( s==null ) {
            // A token without text shows its numeric type instead, for example <5>.
            s = "<"+t.getType()+">";
        }
        // Four backslashes are needed: Java reduces them to two, and the regex replacement turns
        // those into one literal backslash before the n.
        s = s.replaceAll("\n","\\\\n");
        s = s.replaceAll("\r","\\\\r");
        s = s.replaceAll("\t","\\\\t");
        if(!"'".equals(s)) {
            s = "'"+s+"'";
        }
        return s;
    }

    public static InvalidXPathException createMissingCharacterException(String xpath, String missingCharacter) {
        InvalidXPathException e = new InvalidXPathException(xpath);
        e.setDetailedExceptionType(MISSING_CHARACTER);
        e.addMessageArguments(missingCharacter);
        return e;
    }

    public static InvalidXPathException createExtranousCharacterException(String xpath, String extranousCharacter) {
        InvalidXPathException e = new InvalidXPathException(xpath);
        e.setDetailedExceptionType(EXTRANEOUS_CHARACTER);
        e.addMessageArguments(extranousCharacter);
        return e;
    }

    public static InvalidXPathException createUnsupportedAxisNameException(String xpath, String axisName) {
        InvalidXPathException e = new InvalidXPathException(xpath);
        e.setDetailedExceptionType(UNSUPPORTED_AXIS);
        e.addMessageArguments(axisName);
        return e;
    }

    public static InvalidXPathException createEmptyXpathException() {
        // The XPath argument is the empty string here, and no further arguments are added.
        InvalidXPathException e = new InvalidXPathException("");
        e.setDetailedExceptionType(EMPTY);
        return e;
    }
}
