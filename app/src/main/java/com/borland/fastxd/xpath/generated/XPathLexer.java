/*
 * Turns an XPath string into tokens one at a time. mTokens peeks at the next character and picks a
 * case that consumes the token's characters and sets state.type, plus state.channel for
 * whitespace; the ANTLR Lexer base then emits the token from that state. mNumericLiteral builds
 * numbers, mNameChars builds names and attribute names, and getKeywordType turns a name into a
 * keyword. Every recognition error goes through reportError, which logs it and then throws.
 */
package com.borland.fastxd.xpath.generated;

import com.borland.fastxd.xpath.InvalidXPathException;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.slf4j.LoggerFactory;

/**
 * Lexer for the XPath grammar (XPath.g), written by hand with the token types of
 * {@link XPathParser#tokenNames}. Whitespace goes to the hidden channel; string literals are
 * quoted with ' or " and hold any character but their own quote (there is no escape sequence);
 * and, or and not are keywords in any case. Like the parser, it throws an
 * {@link InvalidXPathException} at the first error.
 */
public class XPathLexer extends Lexer {
    /**
     * These numbers must equal the parser's token types, because the parser matches tokens by
     * number, not by name.
     */
    public static final int T__18=18;
    public static final int T__19=19;
    public static final int T__20=20;
    public static final int T__21=21;
    public static final int T__22=22;
    public static final int T__23=23;
    public static final int T__24=24;
    public static final int T__25=25;
    public static final int Name=4;
    public static final int SelfExpression=5;
    public static final int ParentExpression=6;
    public static final int IntegerLiteral=7;
    public static final int Or=8;
    public static final int And=9;
    public static final int ComparisonOp=10;
    public static final int Not=11;
    public static final int AttributeName=12;
    public static final int StringLiteral=13;
    public static final int DecimalLiteral=14;
    public static final int DoubleLiteral=15;
    public static final int WS=17;

    public XPathLexer(CharStream input) {
        super(input);
    }

    /**
     * Logs the error like the parser does and throws an InvalidXPathException holding the
     * whole input.
     */
    @Override
    public void reportError(RecognitionException e) {
        super.reportError(e);
        throw new InvalidXPathException(getInputText(), this, e);
    }

    @Override
    public void emitErrorMessage(String msg) {
        LoggerFactory.getLogger(this.getClass()).warn("'{}' at {}", getInputText(), msg);
    }

    private String getInputText() {
        // CharStream.substring takes an inclusive end index, so size() - 1 covers the whole input;
        // for "a/b" (size 3) this is substring(0, 2).
        return input.substring(0, input.size() - 1);
    }

    @Override
    public void mTokens() throws RecognitionException {
        int c = input.LA(1);
        switch (c) {
            case ' ': case '\t': case '\r': case '\n':
                // Once a run has started, any character Character.isWhitespace accepts joins it,
                // so mixed blanks become one hidden WS token.
                while (Character.isWhitespace(input.LA(1))) {
                    input.consume();
                }
                state.type = WS;
                state.channel = Token.HIDDEN_CHANNEL;
                break;
            case ':':
                // A lone ':' not followed by a second ':' fails here and ends up in reportError.
                match("::");
                state.type = T__18;
                break;
            case '/':
                match('/');
                state.type = T__19;
                // "//" becomes one T__20 token rather than two T__19 tokens; "/a" yields T__19
                // followed by a Name.
                if (input.LA(1) == '/') {
                    match('/');
                    state.type = T__20;
                }
                break;
            case '[':
                match('[');
                state.type = T__21;
                break;
            case ']':
                match(']');
                state.type = T__22;
                break;
            case '(':
                match('(');
                state.type = T__23;
                break;
            case ')':
                match(')');
                state.type = T__24;
                break;
            case '@':
                match('@');
                // '@' directly followed by a name is one AttributeName token, e.g. "@id"
                state.type = T__25;
                if (isNameStart(input.LA(1))) {
                    mNameChars();
                    state.type = AttributeName;
                }
                break;
            case '=':
                match('=');
                state.type = ComparisonOp;
                break;
            case '!':
                match("!=");
                state.type = ComparisonOp;
                break;
            case '\'': case '"':
                match(c);
                // Only the same quote ends the literal, so "it's" is one string; an unclosed
                // literal reaches end of input and fails at the closing match.
                while (input.LA(1) != c && input.LA(1) != CharStream.EOF) {
                    input.consume();
                }
                match(c);
                state.type = StringLiteral;
                break;
            case '.':
                // Looks two characters ahead: ".5" is a DecimalLiteral, ".." is ParentExpression,
                // and "." before anything else is SelfExpression.
                if (isDigit(input.LA(2))) {
                    mNumericLiteral();
                } else {
                    match('.');
                    state.type = SelfExpression;
                    if (input.LA(1) == '.') {
                        match('.');
                        state.type = ParentExpression;
                    }
                }
                break;
            default:
                if (isDigit(c)) {
                    mNumericLiteral();
                } else if (isNameStart(c)) {
                    mNameChars();
                    // getText() returns the characters consumed so far for this token, so the
                    // whole name is checked as a keyword.
                    state.type = getKeywordType(getText());
                } else {
                    throw new NoViableAltException("", 0, 0, input);
                }
        }
    }

    /**
     * IntegerLiteral: digits; DecimalLiteral: .digits or digits.[digits]; DoubleLiteral: either
     * of them followed by e or E, an optional sign and digits.
     */
    private void mNumericLiteral() throws RecognitionException {
        // Example "1.5e-3": "1" gives IntegerLiteral, ".5" makes it DecimalLiteral, and "e-3"
        // makes it DoubleLiteral; "2." is still a DecimalLiteral.
        state.type = IntegerLiteral;
        mDigits();
        if (input.LA(1) == '.') {
            match('.');
            state.type = DecimalLiteral;
            mDigits();
        }
        if (input.LA(1) == 'e' || input.LA(1) == 'E') {
            matchAny();
            if (input.LA(1) == '+' || input.LA(1) == '-') {
                matchAny();
            }
            // The exponent needs at least one digit, so "1e" or "1e+" fails here.
            matchRange('0', '9');
            mDigits();
            state.type = DoubleLiteral;
        }
    }

    private void mDigits() {
        while (isDigit(input.LA(1))) {
            input.consume();
        }
    }

    private void mNameChars() {
        input.consume();
        // Digits and '-' may follow the first character but not start a name, so "a-b2" is one
        // Name.
        while (isNameStart(input.LA(1)) || isDigit(input.LA(1)) || input.LA(1) == '-') {
            input.consume();
        }
    }

    private static int getKeywordType(String name) {
        // equalsIgnoreCase also makes "AND" and "Or" keywords, so such words never come out as a
        // Name.
        if ("and".equalsIgnoreCase(name)) {
            return And;
        }
        if ("or".equalsIgnoreCase(name)) {
            return Or;
        }
        if ("not".equalsIgnoreCase(name)) {
            return Not;
        }
        return Name;
    }

    private static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Letter: any Unicode letter; names also start with '_' or the wildcard '*'.
     */
    private static boolean isNameStart(int c) {
        return c != CharStream.EOF && (Character.isLetter(c) || c == '_' || c == '*');
    }
}
