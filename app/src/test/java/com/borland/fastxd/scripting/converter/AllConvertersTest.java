/*
 * Values go through a ScriptingUtil built on AllConverters, into script text and back. The round
 * trips pin the exact text for each common type, lenient reading checks that spacing and component
 * order don't matter, and bad input must raise DataTypeConversionException with a fixed message.
 */
package com.borland.fastxd.scripting.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.borland.fastxd.common.types.ClickType;
import com.borland.fastxd.common.types.Color;
import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Range;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.scripting.DataTypeConversionException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;

/**
 * Values to script text and back through AllConverters and ScriptingUtil.
 */
class AllConvertersTest {

    private final ScriptingUtil util = new ScriptingUtil(new AllConverters());

    /**
     * The text is checked first, then the parsed value is compared with equals, so a type only
     * round-trips if its equals compares every field shown in the text.
     */
    private void assertRoundTrip(Object value, CommonDataType type, String expectedText) {
        String text = util.toScriptRepresentation(value, type);
        assertEquals(expectedText, text);
        assertEquals(value, util.fromScriptRepresentation(text, type));
    }

    @Test
    void valuesTurnIntoScriptTextAndBackUnchanged() {
        assertRoundTrip(new Point(1, -2), CommonDataType.POINT, "{1,-2}");
        assertRoundTrip(new Rect(1, 2, 30, 40), CommonDataType.RECT, "{x=1, y=2, width=30, height=40}");
        // Three components print without alpha; the next line shows that a given alpha adds a
        // fourth component, a=128.
        assertRoundTrip(new Color(10, 20, 30), CommonDataType.COLOR, "{r=10, g=20, b=30}");
        assertRoundTrip(new Color(10, 20, 30, 128), CommonDataType.COLOR, "{r=10, g=20, b=30, a=128}");
        assertRoundTrip(ClickType.LEFTDOUBLE, CommonDataType.CLICKTYPE, "LEFTDOUBLE");
        // List types are looked up by name, "listof" followed by the element type, and print as
        // [a,b,c] with no spaces.
        assertRoundTrip(Arrays.asList(1, 2, 3), CommonDataType.valueOf("listofinteger"), "[1,2,3]");
        assertRoundTrip(Arrays.asList(new Point(1, 2), new Point(3, 4)), CommonDataType.valueOf("listofpoint"), "[{1,2},{3,4}]");

        Date date = new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6, 7).getTime();
        // Month and day come first, and the milliseconds follow the seconds after a colon. Adding
        // 890 ms gives 05:06:07:890, taken in the default time zone on both sides.
        assertRoundTrip(new Date(date.getTime() + 890), CommonDataType.DATE, "03/04/2021 05:06:07:890");

        Tree tree = new Tree();
        // addChild returns the child, so the chain nests File > Open > Recent. In the text a leaf
        // is written as {"name"} with no child list.
        tree.addRoot("File").addChild(new Node("Open")).addChild(new Node("Recent"));
        tree.addRoot("Edit");
        assertRoundTrip(tree, CommonDataType.TREE, "[{\"File\":[{\"Open\":[{\"Recent\"}]}]},{\"Edit\"}]");

        ItemPath path = new ItemPath();
        path.append(new ItemIdentifier("File"));
        path.append(new ItemIdentifier("Open", 2));
        // Identifiers are joined with slashes after a leading slash; an occurrence index shows as
        // [2]. The whole path is quoted.
        assertRoundTrip(path, CommonDataType.ITEMPATH, "\"/File/Open[2]\"");
    }

    @Test
    void scriptTextIsReadLeniently() {
        // Spaces around the braces, the commas and the equals signs are ignored.
        assertEquals(new Rect(1, 2, 3, 4), util.fromScriptRepresentation(" { x=1 , y = 2, width=3,height=4 } ", CommonDataType.RECT));
        // Named components may come in any order: max before min still gives Range(2, 7).
        assertEquals(new Range(2, 7), util.fromScriptRepresentation("{max = 7, min=2}", CommonDataType.RANGE));
        // A lone slash parses to an empty path.
        assertEquals(new ItemPath(), util.fromScriptRepresentation("\"/\"", CommonDataType.ITEMPATH));
    }

    @Test
    void badTextRaisesTheTypedErrorWithAReadableMessage() {
        DataTypeConversionException e = assertThrows(DataTypeConversionException.class,
                () -> util.fromScriptRepresentation("1,2", CommonDataType.POINT));
        // Each message starts with the same sentence and then names the specific reason, quoting
        // the rejected text.
        assertEquals("The value could not be converted. The value \"1,2\" does not start with \"{\".", e.getMessage());

        e = assertThrows(DataTypeConversionException.class, () -> util.fromScriptRepresentation("12x", CommonDataType.INTEGER));
        assertEquals("The value could not be converted. The value \"12x\" is not valid.", e.getMessage());

        e = assertThrows(DataTypeConversionException.class, () -> util.fromScriptRepresentation("{w=1, g=2, b=3}", CommonDataType.COLOR));
        // The unknown component w is not used in place of r; the message quotes the text inside
        // the braces.
        assertEquals("The value could not be converted. The component \"r\" is missing in \"w=1, g=2, b=3\".", e.getMessage());

        e = assertThrows(DataTypeConversionException.class, () -> util.fromScriptRepresentation("File", CommonDataType.STRING));
        assertEquals("The value could not be converted. The text is not enclosed in double quotes.", e.getMessage());

        // An unclosed list and a date in another layout are also refused; only the exception type
        // is checked.
        assertThrows(DataTypeConversionException.class, () -> util.fromScriptRepresentation("[1,2", CommonDataType.valueOf("listofinteger")));
        assertThrows(DataTypeConversionException.class, () -> util.fromScriptRepresentation("2021-03-04", CommonDataType.DATE));
    }
}
