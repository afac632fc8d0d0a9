/*
 * Turns a token stream in a restricted XPath syntax into a list of Node trees, one per location
 * step, by recursive descent with fixed lookahead. xPath calls pathExpression and then requires
 * end of input. pathExpression names each step's root from its separator and optional axis, and
 * puts the tree built by stepExpression under it. Predicates descend through the Or, And and
 * expression rules down to comparison, grouping and negation nodes. Each rule wraps its sub-rule
 * calls in pushFollow and a pop of state._fsp, keeping the shared follow stack balanced. Any
 * recognition error reaches reportError, which logs through emitErrorMessage and throws
 * InvalidXPathException, so a caller of xPath gets either a full result or an exception.
 */
package com.borland.fastxd.xpath.generated;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.xpath.InvalidXPathException;

import java.util.LinkedList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.slf4j.LoggerFactory;

/**
 * Parser for the XPath grammar (XPath.g).
 * 
 */
public class XPathParser extends Parser
{
    /**
     * Display names indexed by token type, so tokenNames[19] is "'/'" and tokenNames[20] is
     * "'//'". The bare numbers 18 to 25 tested in the rules below map to the quoted punctuation
     * this way, and getTokenNames hands this array to the runtime for error messages.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "Name", "SelfExpression", "ParentExpression", "IntegerLiteral",
        "Or", "And", "ComparisonOp", "Not", "AttributeName", "StringLiteral", "DecimalLiteral", "DoubleLiteral",
        "Letter", "WS", "'::'", "'/'", "'//'", "'['", "']'", "'('", "')'", "'@'"
    };
    /**
     * Matches the runtime's end-of-input token type, which xPath requires after the last step.
     */
    public static final int EOF=-1;
    /**
     * T__18 through T__25 are the types of the quoted punctuation tokens, in the same order as
     * their entries in tokenNames; the rules compare against the bare numbers rather than these
     * names.
     */
    public static final int T__18=18;
    public static final int T__19=19;
    public static final int T__20=20;
    public static final int T__21=21;
    public static final int T__22=22;
    public static final int T__23=23;
    public static final int T__24=24;
    public static final int T__25=25;
    /**
     * The rules test some of these as ranges, SelfExpression to ParentExpression (5 to 6) and
     * DecimalLiteral to DoubleLiteral (14 to 15), so renumbering would change which tokens those
     * tests accept.
     */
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
    public static final int Letter=16;
    public static final int WS=17;


        /**
         * Starts from a fresh RecognizerSharedState, so the follow stack, error flag and error
         * count begin empty for this parser.
         */
        public XPathParser(TokenStream input) {
            this(input, new RecognizerSharedState());
        }
        /**
         * Takes an existing shared state, letting several recognizers share one follow stack and
         * one error status.
         */
        public XPathParser(TokenStream input, RecognizerSharedState state) {
            super(input, state);
             
        }
        

    public String[] getTokenNames() { return XPathParser.tokenNames; }
    public String getGrammarFileName() { return "E:\\dev\\source\\silktest\\OpenAgent\\srcjava\\plugins\\com.borland.fastxd.xpath\\grammar\\XPath.g"; }


    /**
     * Method to process a parser error during recognition (generic TokenStream)
     * 
     * Calls the parent method and then throws an InvalidXPathException
     * containing information about the error.
     * 
     * @param e The current exception.
     * @see org.antlr.runtime.BaseRecognizer#reportError(RecognitionException)
     */
    @Override
    public void reportError(RecognitionException e)
    {
        // The base method returns at once without output when errorRecovery is already set;
        // otherwise it sets that flag, counts the error and formats a message that reaches
        // emitErrorMessage below.
        super.reportError(e);

        // get XPath input
        String xpath = getTokenStream().toString();

        // The override declares no checked exception, so InvalidXPathException is unchecked. It
        // passes through each rule's catch of RecognitionException and out of xPath, which ends
        // the parse.
        throw new InvalidXPathException(xpath, this, e);
    }

    /**
     * Method to process a parser error message during recognition.
     * 
     * Logs warning message.
     * 
     * @param msg The error message.
     * @see org.antlr.runtime.BaseRecognizer#emitErrorMessage(String)
     */
    @Override
    public void emitErrorMessage(String msg)
    {
        // The first placeholder receives the full input text and the second the runtime's message,
        // so each warning shows the expression next to the runtime's description of the error.
        LoggerFactory.getLogger(this.getClass()).warn("'{}' at {}", getTokenStream().toString(), msg);
    }

    /**
     * Checks if an axis name is supported and throws error if not.
     *
     * @param axisName The axis to check.
     */
    void checkSupportedAxis(String axisName)
    {
        // XPathUtils decides which axis names are accepted; this runs only for steps written with
        // an explicit axis before "::".
        if (!XPathUtils.isSupportedAxisName(axisName))
        {
            // XPath parsing error
            String xpath = getTokenStream().toString();

            // The factory builds the exception from the expression text and the rejected axis. It
            // is thrown directly rather than through reportError, so nothing is logged for this
            // case.
            throw InvalidXPathException.createUnsupportedAxisNameException(xpath, axisName);
        }
    }

    /**
     * Get the name for the root for a step expression node.
     *
     * Without an axis this is the separator itself, otherwise the axis
     * (which must be supported) is appended to the separator followed by <b>::</b>,
     * e.g. separator <b>//</b> and axis <b>child</b> give <b>//child::</b>.
     *
     * @param separatorString The separator.
     * @param axisOperatorString The axis name (without separator), or null.
     *
     * @return The name for the step root node.
     */
    private String getNodeNameForStepRoot(
        String separatorString,
        String axisOperatorString)
    {
        // Axis text arrives only when pathExpression matched a Name followed by '::' before the
        // step.
        if (axisOperatorString != null)
        {
            checkSupportedAxis(axisOperatorString);

            return separatorString + axisOperatorString + "::";
        }

        // Without an axis the root is just "/" or "//", the same naming pathExpression uses for
        // later steps written without an axis.
        return separatorString;
    }



    // $ANTLR start "xPath"
    public final List<Node> xPath() throws RecognitionException {
        List<Node> pathSteps = null;

        List<Node> pathExpression1 = null;


        try {
            {
            // Each sub-rule call pushes the follow set the callee uses if it must resynchronize,
            // and the decrement of state._fsp afterwards pops it; leaving out a pop would give
            // later error handling the wrong follow set.
            pushFollow(FOLLOW_pathExpression_in_xPath76);
            pathExpression1=pathExpression();

            state._fsp--;


            pathSteps=pathExpression1;

            // pathExpression stops at the first token that cannot start another step, so leftovers
            // are rejected here: in "a/" the trailing '/' is followed by end of input, the step
            // loop ends, and this match fails.
            match(input,EOF,FOLLOW_EOF_in_xPath80); 

            }

        }
        catch (RecognitionException re) {
            // Only a failed EOF match is caught at this level. reportError throws, so no list is
            // returned after an error.
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return pathSteps;
    }
    // $ANTLR end "xPath"


    // $ANTLR start "pathExpression"
    public final List<Node> pathExpression() throws RecognitionException {
        // Ordered list of step roots in input order; each root holds its step tree as its child.
        List<Node> pathSteps = null;

        Token Name2=null;
        Token Name3=null;
        XPathParser.pathSeparator_return pathSeparator4 = null;

        Node stepExpression5 = null;

        XPathParser.pathSeparator_return pathSeparator6 = null;

        Node stepExpression7 = null;


        pathSteps = new LinkedList<Node>();

        try {
            {
            // optional leading separator with optional axis
            int alt2=2;
            // A leading '/' or '//' (types 19 and 20) is optional; without one the first step is
            // rooted at "/".
            int LA2_0 = input.LA(1);

            if ( ((LA2_0>=19 && LA2_0<=20)) ) {
                alt2=1;
            }
            switch (alt2) {
                case 1 :
                    {
                    pushFollow(FOLLOW_pathSeparator_in_pathExpression110);
                    pathSeparator4=pathSeparator();

                    state._fsp--;


                    int alt1=2;
                    int LA1_0 = input.LA(1);

                    // An axis needs two tokens of lookahead: a Name is an axis only when '::'
                    // (type 18) follows it, so in "/a" the Name is the step and in "/child::a" it
                    // is the axis.
                    if ( (LA1_0==Name) ) {
                        int LA1_1 = input.LA(2);

                        if ( (LA1_1==18) ) {
                            alt1=1;
                        }
                    }
                    switch (alt1) {
                        case 1 :
                            {
                            // Name2 keeps the axis token so that the root can be named after the
                            // step has been parsed.
                            Name2=(Token)match(input,Name,FOLLOW_Name_in_pathExpression117); 

                            match(input,18,FOLLOW_18_in_pathExpression119); 

                            }
                            break;

                    }


                    }
                    break;

            }


            pushFollow(FOLLOW_stepExpression_in_pathExpression129);
            // The step is parsed before the root is named, so an unsupported axis is reported only
            // after the step itself parsed without error.
            stepExpression5=stepExpression();

            state._fsp--;


            // a path without a leading separator is rooted at "/"
            Node node;
            // Example: "//child::item" gives separator "//" and axis "child", so the root is
            // "//child::" with the item node as its child, while "item" alone gets a root named
            // "/".
            if (pathSeparator4 != null)
              node = new Node(getNodeNameForStepRoot(pathSeparator4 != null ? input.toString(pathSeparator4.start, pathSeparator4.stop) : null, Name2 != null ? Name2.getText() : null));
            else
              node = new Node("/");

            if (stepExpression5 != null)
              node.addChild(stepExpression5);

            pathSteps.add(node);


            // further steps, each with a separator and optional axis
            loop4:
            do {
                int alt4=3;
                int LA4_0 = input.LA(1);

                // Three tokens of lookahead choose how another step starts. A separator, Name and
                // '::' make a step with an axis (1). A separator and a Name followed by end of
                // input, '/', '//' or '[' (types 19 to 21) make a plain named step (2), as does a
                // separator followed by SelfExpression or ParentExpression. Anything else leaves
                // alt4 at 3.
                if ( ((LA4_0>=19 && LA4_0<=20)) ) {
                    int LA4_1 = input.LA(2);

                    if ( (LA4_1==Name) ) {
                        int LA4_3 = input.LA(3);

                        if ( (LA4_3==18) ) {
                            alt4=1;
                        }
                        else if ( (LA4_3==EOF||(LA4_3>=19 && LA4_3<=21)) ) {
                            alt4=2;
                        }


                    }
                    else if ( ((LA4_1>=SelfExpression && LA4_1<=ParentExpression)) ) {
                        alt4=2;
                    }


                }


                // Ending the loop consumes nothing, so the unmatched rest stays for xPath's EOF
                // check: "a/b]" stops before "/b]" because ']' after the Name fits neither step
                // form.
                switch (alt4) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_pathSeparator_in_pathExpression147);
            	    pathSeparator6=pathSeparator();

            	    state._fsp--;


            	    // In this branch the axis is mandatory, since the decision already saw the
            	    // Name and '::'.
            	    Name3=(Token)match(input,Name,FOLLOW_Name_in_pathExpression153); 

            	    match(input,18,FOLLOW_18_in_pathExpression155); 


            	    pushFollow(FOLLOW_stepExpression_in_pathExpression161);
            	    stepExpression7=stepExpression();

            	    state._fsp--;


            	    // Same naming as for the first step: "/parent::x" gives the root "/parent::"
            	    // holding x, after checkSupportedAxis has decided whether "parent" is
            	    // accepted.
            	    node = new Node(getNodeNameForStepRoot(pathSeparator6 != null ? input.toString(pathSeparator6.start, pathSeparator6.stop) : null, Name3 != null ? Name3.getText() : null));

            	    if (stepExpression7 != null)
            	      node.addChild(stepExpression7);

            	    pathSteps.add(node);


            	    }
            	    break;
            	case 2 :
            	    {
            	    pushFollow(FOLLOW_pathSeparator_in_pathExpression178);
            	    pathSeparator6=pathSeparator();

            	    state._fsp--;


            	    pushFollow(FOLLOW_stepExpression_in_pathExpression184);
            	    stepExpression7=stepExpression();

            	    state._fsp--;


            	    // With no axis the root is named by the separator alone: "a//b" yields a root
            	    // "/" holding a and a root "//" holding b.
            	    node = new Node(getNodeNameForStepRoot(pathSeparator6 != null ? input.toString(pathSeparator6.start, pathSeparator6.stop) : null, null));

            	    if (stepExpression7 != null)
            	      node.addChild(stepExpression7);

            	    pathSteps.add(node);


            	    }
            	    break;

            	default :
            	    break loop4;
                }
            } while (true);


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        // The first step is mandatory, so a list returned without an exception always holds at
        // least one root.
        return pathSteps;
    }
    // $ANTLR end "pathExpression"

    public static class pathSeparator_return extends ParserRuleReturnScope {
    };


    // $ANTLR start "pathSeparator"
    public final XPathParser.pathSeparator_return pathSeparator() throws RecognitionException {
        // Returns a token range rather than a Node, so callers read the separator text with
        // input.toString(start, stop).
        XPathParser.pathSeparator_return retval = new XPathParser.pathSeparator_return();
        // start is the token about to be matched. After consumption stop is set to LT(-1), the
        // last consumed token, so both point at the single '/' or '//' token.
        retval.start = input.LT(1);


        try {
            {
            // Set match on types 19 and 20. consume() advances directly, and clearing
            // errorRecovery lets the next error be reported again after a good match.
            if ( (input.LA(1)>=19 && input.LA(1)<=20) ) {
                input.consume();
                state.errorRecovery=false;
            }
            else {
                // Callers enter this rule only after their lookahead saw type 19 or 20, so this
                // branch is reached only when the rule is called some other way.
                MismatchedSetException mse = new MismatchedSetException(null,input);
                throw mse;
            }


            }

            retval.stop = input.LT(-1);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }
    // $ANTLR end "pathSeparator"


    // $ANTLR start "stepExpression"
    public final Node stepExpression() throws RecognitionException {
        // One step's tree: a named node with its optional predicates as children, or a leaf for
        // SelfExpression or ParentExpression.
        Node stepNode = null;

        Token Name8=null;
        Token hierarchyNavigationExpression9=null;
        Node indexPredicate10 = null;

        Node predicate11 = null;

        Node indexPredicate12 = null;


        try {
            int alt8=2;
            // One token decides the form. Any token other than Name, SelfExpression or
            // ParentExpression throws NoViableAltException, so "/[1]" and "/@a" fail here.
            int LA8_0 = input.LA(1);

            if ( (LA8_0==Name) ) {
                alt8=1;
            }
            else if ( ((LA8_0>=SelfExpression && LA8_0<=ParentExpression)) ) {
                alt8=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 6, 0, input);

                throw nvae;

            }
            switch (alt8) {
                case 1 :
                    {
                    Name8=(Token)match(input,Name,FOLLOW_Name_in_stepExpression247); 

                    stepNode = new Node(Name8 != null ? Name8.getText() : null);

                    // optional index predicate, or predicate with optional index predicate
                    int alt7=3;
                    int LA7_0 = input.LA(1);

                    // After '[' the second token decides: an IntegerLiteral means an index such as
                    // [2], while Not, AttributeName, '(' or '@' mean a boolean predicate. Any
                    // other token takes neither path and leaves '[' for xPath's EOF check to
                    // reject.
                    if ( (LA7_0==21) ) {
                        int LA7_1 = input.LA(2);

                        if ( (LA7_1==IntegerLiteral) ) {
                            alt7=1;
                        }
                        else if ( (LA7_1==Not||LA7_1==AttributeName||LA7_1==23||LA7_1==25) ) {
                            alt7=2;
                        }
                    }
                    switch (alt7) {
                        case 1 :
                            {
                            pushFollow(FOLLOW_indexPredicate_in_stepExpression261);
                            indexPredicate10=indexPredicate();

                            state._fsp--;


                            // Index only: "item[3]" gives item with the single child "3".
                            if (indexPredicate10 != null)
                              stepNode.addChild(indexPredicate10);

                            }
                            break;
                        case 2 :
                            {
                            pushFollow(FOLLOW_predicate_in_stepExpression279);
                            predicate11=predicate();

                            state._fsp--;


                            // The predicate tree is added first and an optional index after it, so
                            // item[predicate][2] gives children in that order. An index written
                            // first, as in item[2][predicate], leaves the second bracket unparsed.
                            if (predicate11 != null)
                              stepNode.addChild(predicate11);

                            int alt6=2;
                            int LA6_0 = input.LA(1);

                            // A bracket after a predicate is taken as an index without checking
                            // the next token. It must hold an IntegerLiteral, so two boolean
                            // predicates in a row fail in indexPredicate.
                            if ( (LA6_0==21) ) {
                                alt6=1;
                            }
                            switch (alt6) {
                                case 1 :
                                    {
                                    pushFollow(FOLLOW_indexPredicate_in_stepExpression300);
                                    indexPredicate12=indexPredicate();

                                    state._fsp--;


                                    if (indexPredicate12 != null)
                                      stepNode.addChild(indexPredicate12);

                                    }
                                    break;

                            }


                            }
                            break;

                    }


                    }
                    break;
                case 2 :
                    {
                    // The token is read before the set match so that its text can name the leaf.
                    // These steps take no predicates, and a '[' after one is left for the EOF
                    // check.
                    hierarchyNavigationExpression9 = input.LT(1);

                    if ( (input.LA(1)>=SelfExpression && input.LA(1)<=ParentExpression) ) {
                        input.consume();
                        state.errorRecovery=false;
                    }
                    else {
                        MismatchedSetException mse = new MismatchedSetException(null,input);
                        throw mse;
                    }


                    stepNode = new Node(hierarchyNavigationExpression9.getText());

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return stepNode;
    }
    // $ANTLR end "stepExpression"


    // $ANTLR start "predicate"
    public final Node predicate() throws RecognitionException {
        Node predicateExpression = null;

        Node predicateExpression13 = null;


        try {
            {
            // Types 21 and 22 are '[' and ']'. The brackets add no node, so the inner expression
            // tree is returned as the predicate itself.
            match(input,21,FOLLOW_21_in_predicate396); 

            pushFollow(FOLLOW_predicateExpression_in_predicate402);
            predicateExpression13=predicateExpression();

            state._fsp--;


            match(input,22,FOLLOW_22_in_predicate404); 

            predicateExpression = predicateExpression13;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "predicate"


    // $ANTLR start "indexPredicate"
    public final Node indexPredicate() throws RecognitionException {
        Node predicateExpression = null;

        Token Name14=null;


        try {
            {
            match(input,21,FOLLOW_21_in_indexPredicate427); 

            // Name14 holds the IntegerLiteral token, and its text becomes a leaf, so [12] yields a
            // node named "12"; no conversion to a number happens here.
            Name14=(Token)match(input,IntegerLiteral,FOLLOW_IntegerLiteral_in_indexPredicate434); 

            match(input,22,FOLLOW_22_in_indexPredicate436); 

            predicateExpression = new Node(Name14 != null ? Name14.getText() : null);

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "indexPredicate"


    // $ANTLR start "predicateExpression"
    public final Node predicateExpression() throws RecognitionException {
        Node predicateExpression = null;

        Node predicateOrExpression16 = null;


        try {
            {
            // Starts at the lowest-precedence level, Or, and returns that tree unchanged.
            pushFollow(FOLLOW_predicateOrExpression_in_predicateExpression464);
            predicateOrExpression16=predicateOrExpression();

            state._fsp--;


            predicateExpression = predicateOrExpression16;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "predicateExpression"


    // $ANTLR start "predicateOrExpression"
    public final Node predicateOrExpression() throws RecognitionException {
        // Left-associative fold: each further Or makes a new node holding the tree built so far
        // and the next And-level operand.
        Node predicateExpression = null;

        Token op=null;
        Node lhs =null;

        Node rhs =null;


        try {
            {
            pushFollow(FOLLOW_predicateAndExpression_in_predicateOrExpression490);
            lhs=predicateAndExpression();

            state._fsp--;


            // With no Or following, the single operand is returned without a wrapper node.
            predicateExpression = lhs;

            loop9:
            do {
                int alt9=2;
                int LA9_0 = input.LA(1);

                if ( (LA9_0==Or) ) {
                    alt9=1;
                }


                switch (alt9) {
            	case 1 :
            	    {
            	    op=(Token)match(input,Or,FOLLOW_Or_in_predicateOrExpression507); 

            	    pushFollow(FOLLOW_predicateAndExpression_in_predicateOrExpression513);
            	    rhs=predicateAndExpression();

            	    state._fsp--;


            	    // Example: A Or B Or C parses A, then builds Or(A, B), then Or(Or(A, B), C);
            	    // the node is named by the Or token's text.
            	    Node tempNode = new Node(op != null ? op.getText() : null);

            	    tempNode.addChild(predicateExpression);
            	    tempNode.addChild(rhs);

            	    predicateExpression = tempNode;


            	    }
            	    break;

            	default :
            	    break loop9;
                }
            } while (true);


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "predicateOrExpression"


    // $ANTLR start "predicateAndExpression"
    public final Node predicateAndExpression() throws RecognitionException {
        // Same fold as predicateOrExpression but one level tighter, so And groups first: A And B
        // Or C gives Or(And(A, B), C).
        Node predicateExpression = null;

        Token op=null;
        Node lhs =null;

        Node rhs =null;


        try {
            {
            pushFollow(FOLLOW_expression_in_predicateAndExpression547);
            lhs=expression();

            state._fsp--;


            predicateExpression = lhs;

            loop10:
            do {
                int alt10=2;
                int LA10_0 = input.LA(1);

                if ( (LA10_0==And) ) {
                    alt10=1;
                }


                switch (alt10) {
            	case 1 :
            	    {
            	    op=(Token)match(input,And,FOLLOW_And_in_predicateAndExpression563); 

            	    pushFollow(FOLLOW_expression_in_predicateAndExpression569);
            	    rhs=expression();

            	    state._fsp--;


            	    // Named by the And token's text, with the left tree and the new operand as its
            	    // two children.
            	    Node tempNode = new Node(op != null ? op.getText() : null);

            	    tempNode.addChild(predicateExpression);
            	    tempNode.addChild(rhs);

            	    predicateExpression = tempNode;


            	    }
            	    break;

            	default :
            	    break loop10;
                }
            } while (true);


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "predicateAndExpression"


    // $ANTLR start "expression"
    public final Node expression() throws RecognitionException {
        // Innermost predicate form: a comparison, a parenthesized sub-predicate or a negation.
        Node predicateExpression = null;

        Token op=null;
        Token ComparisonOp17=null;
        Node name =null;

        Node value =null;

        Node expression18 = null;

        Node expression19 = null;


        try {
            int alt11=3;
            // The first token decides: AttributeName or '@' (type 25) starts a comparison, '('
            // (type 23) a group and Not a negation. Any other token, such as a bare literal,
            // throws NoViableAltException.
            switch ( input.LA(1) ) {
            case AttributeName:
            case 25:
                {
                alt11=1;
                }
                break;
            case 23:
                {
                alt11=2;
                }
                break;
            case Not:
                {
                alt11=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 9, 0, input);

                throw nvae;

            }

            switch (alt11) {
                case 1 :
                    {
                    pushFollow(FOLLOW_attributeName_in_expression602);
                    name=attributeName();

                    state._fsp--;


                    ComparisonOp17=(Token)match(input,ComparisonOp,FOLLOW_ComparisonOp_in_expression606); 

                    pushFollow(FOLLOW_literal_in_expression610);
                    value=literal();

                    state._fsp--;


                    // The comparison node is named by the operator's text, with the attribute name
                    // as its first child and the value as its second.
                    predicateExpression = (new Node(ComparisonOp17 != null ? ComparisonOp17.getText() : null));

                    // The children are added only as a pair, so the name always comes before the
                    // value.
                    if (name != null && value != null)
                    {
                      predicateExpression.addChild(name);
                      predicateExpression.addChild(value);
                    }

                    }
                    break;
                case 2 :
                    {
                    // Types 23 and 24 are '(' and ')'. The group restarts at the Or level, which
                    // lets parentheses override precedence, and like brackets they add no node of
                    // their own.
                    match(input,23,FOLLOW_23_in_expression625); 

                    pushFollow(FOLLOW_predicateOrExpression_in_expression631);
                    expression18=predicateOrExpression();

                    state._fsp--;


                    match(input,24,FOLLOW_24_in_expression633); 

                    predicateExpression = expression18;

                    }
                    break;
                case 3 :
                    {
                    // Negation recurses into this same rule, so it binds to a single comparison,
                    // group or further negation. Not A And B gives And(Not(A), B), and Not Not A
                    // gives Not(Not(A)).
                    op=(Token)match(input,Not,FOLLOW_Not_in_expression648); 

                    pushFollow(FOLLOW_expression_in_expression654);
                    expression19=expression();

                    state._fsp--;


                    predicateExpression = new Node(op != null ? op.getText() : null);
                    predicateExpression.addChild(expression19);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return predicateExpression;
    }
    // $ANTLR end "expression"


    // $ANTLR start "attributeName"
    public final Node attributeName() throws RecognitionException {
        // Two spellings give an attribute name node: an AttributeName token used with its text as
        // is, or '@' followed by a Name.
        Node name = null;

        Token AttributeName20=null;
        Token Name21=null;

        try {
            int alt12=2;
            int LA12_0 = input.LA(1);

            if ( (LA12_0==AttributeName) ) {
                alt12=1;
            }
            else if ( (LA12_0==25) ) {
                alt12=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 10, 0, input);

                throw nvae;

            }
            switch (alt12) {
                case 1 :
                    {
                    AttributeName20=(Token)match(input,AttributeName,FOLLOW_AttributeName_in_attributeName689); 

                    name = new Node(AttributeName20 != null ? AttributeName20.getText() : null);

                    }
                    break;
                case 2 :
                    {
                    match(input,25,FOLLOW_25_in_attributeName699); 

                    Name21=(Token)match(input,Name,FOLLOW_Name_in_attributeName703); 

                    // '@' is a char, but adding it to a String concatenates, so '@' followed by
                    // the Name id gives the node name "@id".
                    name = new Node('@' + (Name21 != null ? Name21.getText() : null));

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return name;
    }
    // $ANTLR end "attributeName"


    // $ANTLR start "literal"
    public final Node literal() throws RecognitionException {
        Node valueNode = null;

        Token StringLiteral22=null;
        Token Name23=null;
        XPathParser.numericLiteral_return numericLiteral24 = null;


        try {
            int alt13=3;
            // The token type picks the value form: StringLiteral, one of the three numeric types,
            // or a bare Name. Any other token throws NoViableAltException.
            switch ( input.LA(1) ) {
            case StringLiteral:
                {
                alt13=1;
                }
                break;
            case IntegerLiteral:
            case DecimalLiteral:
            case DoubleLiteral:
                {
                alt13=2;
                }
                break;
            case Name:
                {
                alt13=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 11, 0, input);

                throw nvae;

            }

            switch (alt13) {
                case 1 :
                    {
                    StringLiteral22=(Token)match(input,StringLiteral,FOLLOW_StringLiteral_in_literal722); 

                    // The node is named by the token's text with no conversion.
                    valueNode = new Node(StringLiteral22 != null ? StringLiteral22.getText() : null);

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_numericLiteral_in_literal734);
                    numericLiteral24=numericLiteral();

                    state._fsp--;


                    // The number comes back as a start and stop token range and is turned into its
                    // source text, so a DecimalLiteral stays exactly as written.
                    valueNode = new Node((numericLiteral24 != null ? input.toString(numericLiteral24.start, numericLiteral24.stop) : null));

                    }
                    break;
                case 3 :
                    {
                    Name23=(Token)match(input,Name,FOLLOW_Name_in_literal746); 

                    // A bare Name is also accepted as a value. Only its text is kept, so the tree
                    // does not record which of the three value forms produced a node.
                    valueNode = new Node(Name23 != null ? Name23.getText() : null);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return valueNode;
    }
    // $ANTLR end "literal"

    public static class numericLiteral_return extends ParserRuleReturnScope {
    };


    // $ANTLR start "numericLiteral"
    public final XPathParser.numericLiteral_return numericLiteral() throws RecognitionException {
        // Like pathSeparator, returns only a token range, which literal turns back into text.
        XPathParser.numericLiteral_return retval = new XPathParser.numericLiteral_return();
        retval.start = input.LT(1);


        try {
            {
            // Accepts IntegerLiteral (7) and, through a range test, DecimalLiteral and
            // DoubleLiteral (14 and 15); literal calls this only after seeing one of them.
            if ( input.LA(1)==IntegerLiteral||(input.LA(1)>=DecimalLiteral && input.LA(1)<=DoubleLiteral) ) {
                input.consume();
                state.errorRecovery=false;
            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                throw mse;
            }


            }

            retval.stop = input.LT(-1);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }
    // $ANTLR end "numericLiteral"


    public static final BitSet FOLLOW_pathExpression_in_xPath76 = new BitSet(new long[]{0x0000000000000000L});
    /**
     * Follow sets, one per call or match site, passed to pushFollow and match. The runtime uses
     * them to judge whether one missing or extra token can be repaired, and it reports before
     * repairing, so reportError's throw ends the parse in those cases too.
     */
    public static final BitSet FOLLOW_EOF_in_xPath80 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_pathSeparator_in_pathExpression110 = new BitSet(new long[]{0x0000000000000070L});
    public static final BitSet FOLLOW_Name_in_pathExpression117 = new BitSet(new long[]{0x0000000000040000L});
    public static final BitSet FOLLOW_18_in_pathExpression119 = new BitSet(new long[]{0x0000000000000070L});
    public static final BitSet FOLLOW_stepExpression_in_pathExpression129 = new BitSet(new long[]{0x0000000000180002L});
    public static final BitSet FOLLOW_pathSeparator_in_pathExpression147 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_Name_in_pathExpression153 = new BitSet(new long[]{0x0000000000040000L});
    public static final BitSet FOLLOW_18_in_pathExpression155 = new BitSet(new long[]{0x0000000000000070L});
    public static final BitSet FOLLOW_stepExpression_in_pathExpression161 = new BitSet(new long[]{0x0000000000180002L});
    public static final BitSet FOLLOW_pathSeparator_in_pathExpression178 = new BitSet(new long[]{0x0000000000000070L});
    public static final BitSet FOLLOW_stepExpression_in_pathExpression184 = new BitSet(new long[]{0x0000000000180072L});
    public static final BitSet FOLLOW_set_in_pathSeparator0 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_Name_in_stepExpression247 = new BitSet(new long[]{0x0000000000200002L});
    public static final BitSet FOLLOW_indexPredicate_in_stepExpression261 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_predicate_in_stepExpression279 = new BitSet(new long[]{0x0000000000200002L});
    public static final BitSet FOLLOW_indexPredicate_in_stepExpression300 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_set_in_stepExpression356 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_21_in_predicate396 = new BitSet(new long[]{0x0000000002801800L});
    public static final BitSet FOLLOW_predicateExpression_in_predicate402 = new BitSet(new long[]{0x0000000000400000L});
    public static final BitSet FOLLOW_22_in_predicate404 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_21_in_indexPredicate427 = new BitSet(new long[]{0x0000000000000080L});
    public static final BitSet FOLLOW_IntegerLiteral_in_indexPredicate434 = new BitSet(new long[]{0x0000000000400000L});
    public static final BitSet FOLLOW_22_in_indexPredicate436 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_predicateOrExpression_in_predicateExpression464 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_predicateAndExpression_in_predicateOrExpression490 = new BitSet(new long[]{0x0000000000000102L});
    public static final BitSet FOLLOW_Or_in_predicateOrExpression507 = new BitSet(new long[]{0x0000000002801800L});
    public static final BitSet FOLLOW_predicateAndExpression_in_predicateOrExpression513 = new BitSet(new long[]{0x0000000000000102L});
    public static final BitSet FOLLOW_expression_in_predicateAndExpression547 = new BitSet(new long[]{0x0000000000000202L});
    public static final BitSet FOLLOW_And_in_predicateAndExpression563 = new BitSet(new long[]{0x0000000002801800L});
    public static final BitSet FOLLOW_expression_in_predicateAndExpression569 = new BitSet(new long[]{0x0000000000000202L});
    public static final BitSet FOLLOW_attributeName_in_expression602 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_ComparisonOp_in_expression606 = new BitSet(new long[]{0x000000000000E090L});
    public static final BitSet FOLLOW_literal_in_expression610 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_23_in_expression625 = new BitSet(new long[]{0x0000000002801800L});
    public static final BitSet FOLLOW_predicateOrExpression_in_expression631 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_expression633 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_Not_in_expression648 = new BitSet(new long[]{0x0000000002801800L});
    public static final BitSet FOLLOW_expression_in_expression654 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_AttributeName_in_attributeName689 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_25_in_attributeName699 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_Name_in_attributeName703 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_StringLiteral_in_literal722 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_numericLiteral_in_literal734 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_Name_in_literal746 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_set_in_numericLiteral0 = new BitSet(new long[]{0x0000000000000002L});

}
