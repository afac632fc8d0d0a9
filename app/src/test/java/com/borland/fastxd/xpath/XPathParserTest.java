/*
 * Parses locator strings with XPathParser into a Tree of Node objects, checks the tree's shape,
 * and writes trees back with toXPath. The shape helpers flatten a tree into one line: each root
 * node is a location step printed as its data, such as // or /ancestor::, with the step's name as
 * its child, and predicates hang below the name node with each operator above its operands. Round
 * trips compare shapes rather than strings, because toXPath adds parentheses around boolean
 * expressions. The last test checks the messages of InvalidXPathException for malformed input.
 */
package com.borland.fastxd.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Locators parsed into trees by XPathParser and its hand-written lexer, and written back. */
class XPathParserTest {
    private final XPathParser parser = new XPathParser();

    /** Prints a subtree as data(child, child), which shows the tree's shape in one line. */
    private static String shape(Node node) {
        // Recursion prints the node's data, then its children in parentheses separated by commas;
        // a leaf prints only its data, so an = node over @id and 'q' becomes =(@id, 'q').
        StringBuilder sb = new StringBuilder(node.getData());
        List<Node> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            sb.append(i == 0 ? "(" : ", ").append(shape(children.get(i)));
        }
        return children.isEmpty() ? sb.toString() : sb.append(")").toString();
    }

    private String shape(String locator) {
        StringBuilder sb = new StringBuilder();
        // Root nodes are the steps in order; joining them with spaces and trimming the trailing
        // space turns //a/b into //(a) /(b).
        for (Node root : parser.parse(locator).getRootNodes()) {
            sb.append(shape(root)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    void parsesLocatorIntoTreeAndWritesItBack() {
        String locator = "//BrowserApplication//BrowserWindow//input[@id='q' and @type!='hidden'][2]";
        Tree tree = parser.parse(locator);
        // The whole predicate becomes one and node under input, and the index [2] follows it as a
        // second child of input holding the number.
        assertEquals("//(BrowserApplication) //(BrowserWindow) //(input(and(=(@id, 'q'), !=(@type, 'hidden')), 2))",
                shape(locator));
        String written = parser.toXPath(tree);
        // toXPath puts parentheses around the boolean expression, so the text differs from the
        // input while parsing it again gives the same tree.
        assertEquals("//BrowserApplication//BrowserWindow//input[(@id='q' and @type!='hidden')][2]", written);
        assertEquals(shape(locator), shape(written));
    }

    @Test
    void operatorsBindAndBeforeOrAndKeepNotAndParentheses() {
        // and binds tighter than or, so @b='2' and @c='3' forms one subtree that is the second
        // operand of or.
        assertEquals("//(a(or(=(@a, '1'), and(=(@b, '2'), =(@c, '3')))))", shape("//a[@a='1' or @b='2' and @c='3']"));
        // Keywords are recognised without regard to case and keep the input's spelling, so AND
        // stays AND; the parentheses make or an operand of AND, and not becomes a node over its
        // argument.
        assertEquals("//(a(AND(or(=(@a, '1'), =(@b, '2')), not(!=(@c, '3')))))", shape("//a[(@a='1' or @b='2') AND not(@c!='3')]"));
        // The Or spelling is written back as given, and only the outermost expression gains
        // parentheses.
        assertEquals("//a[(not(@c='3') Or @d='4')]", parser.toXPath(parser.parse("//a[not(@c='3') Or @d='4']")));
    }

    @Test
    void axesSelfAndParentSteps() {
        Tree tree = parser.parse("//a/ancestor::div//following-sibling::span/..");
        List<Node> roots = tree.getRootNodes();
        // An axis becomes part of the step's data, as /ancestor::, and .. becomes a name node of
        // its own.
        assertEquals("//(a) /ancestor::(div) //following-sibling::(span) /(..)", shape("//a/ancestor::div//following-sibling::span/.."));
        assertTrue(XPathUtils.isAncestorAxis(roots.get(1)));
        assertTrue(XPathUtils.isFollowingSiblingAxis(roots.get(2)));
        assertEquals("//a/ancestor::div//following-sibling::span/..", parser.toXPath(tree));
        // A locator without a leading slash gets a / step for its first name, and . is kept as a
        // step.
        assertEquals("/(a) /(.) /(b)", shape("a/./b"));
        // The child axis is rejected, and the detail message names the axis.
        InvalidXPathException e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a/child::b"));
        assertEquals("The axis 'child' is not supported.", e.getDetailMessage());
    }

    @Test
    void wildcardsPredicatesIndexesAndLiterals() {
        // Wildcard characters inside a string literal are kept as written, and * as a step name is
        // an ordinary name node.
        assertEquals("//(*(=(@caption, '*Sa?e*')))", shape("//*[@caption='*Sa?e*']"));
        assertEquals("//(Button(3))", shape("//Button[3]"));
        // Numbers keep their written form, including a leading dot and an exponent; and nests to
        // the left, so a and b and c parses as (a and b) and c.
        assertEquals("//(x(and(and(=(@i, 12), =(@d, .5)), =(@e, 1.5E-3)), 2))", shape("//x[@i=12 and @d=.5 and @e=1.5E-3][2]"));
        // An unquoted word on the right of = is accepted as a value and printed without quotes.
        assertEquals("//(x(=(@state, checked)))", shape("//x[@state=checked]"));
        // Whitespace between tokens is skipped, and names may contain -, _ and digits.
        assertEquals("//(my-ctrl_1(=(@data-id, 'a')))", shape("// my-ctrl_1 [ @ data-id = 'a' ]"));
    }

    @Test
    void quotesAreEscapedByTheOtherQuoteKind() {
        // The chain walks root step, name a, or, the first =, and then that comparison's second
        // child, the literal value.
        Node value = parser.parse("//a[@t=\"it's\" or @u='say \"hi\"']").getRootNodes().get(0)
                .getChildren().get(0).getChildren().get(0).getChildren().get(0).getChildren().get(1);
        // getAttributeValue returns the text without its enclosing double quotes, keeping the
        // single quote inside.
        assertEquals("it's", XPathUtils.getAttributeValue(value));
        // Each literal is written back with the quote kind it was read with, so the inner quotes
        // need no escape.
        assertEquals("//a[(@t=\"it's\" or @u='say \"hi\"')]", parser.toXPath(parser.parse("//a[@t=\"it's\" or @u='say \"hi\"']")));
        // a doubled quote is no escape: the literal ends at the second quote
        assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@t='it''s']"));
    }

    @Test
    void malformedLocatorsTellWhatIsWrong() {
        // A locator that ends in the middle of an expression gets only the general message, with
        // no detail.
        InvalidXPathException e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@id="));
        assertEquals("The locator '//a[@id=' is not valid.", e.getMessage());
        assertNull(e.getDetailMessage());

        // An unterminated literal names the quote character it lacks.
        e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@id='q"));
        assertEquals("The character ' is missing.", e.getDetailMessage());
        // After ! only = may follow, and the message shows both characters.
        e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@id!x]"));
        assertEquals("The character '=' was expected, but 'x' was found.", e.getDetailMessage());
        // Text after the last step is rejected at its first character.
        e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@id='q'] b"));
        assertEquals("The character 'b' is not expected here.", e.getDetailMessage());
        e = assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@id='q'"));
        // getMessage joins the general message and the detail, here the missing closing bracket.
        assertTrue(e.getMessage().startsWith("The locator '//a[@id='q'' is not valid. The character ']' was expected"));
        e = assertThrows(InvalidXPathException.class, () -> parser.parse(""));
        assertEquals("The locator is empty.", e.getDetailMessage());
        // An unknown character, and an exponent with no digits after it, both fail to parse.
        assertThrows(InvalidXPathException.class, () -> parser.parse("//a[#]"));
        assertThrows(InvalidXPathException.class, () -> parser.parse("//a[@x=1e]"));
    }
}
