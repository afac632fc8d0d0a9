/*
 * Writes a Point as child elements x then y holding decimal integers and reads them back into a
 * new Point. Constructing it also aliases Point to the element name clickPosition on the given
 * XStream.
 */
package com.borland.fastxd.sdk.agent.asset;

import com.borland.fastxd.common.types.Point;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XstreamPointConverter extends ReflectionConverter {

    public XstreamPointConverter(final XStream xStream) {
        super(xStream.getMapper(), xStream.getReflectionProvider());
        xStream.alias("clickPosition", Point.class);
    }

    @Override
    public void marshal(final Object value, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        final Point pt = (Point) value;
        writer.startNode("x");
        writer.setValue(Integer.toString(pt.getX()));
        writer.endNode();

        writer.startNode("y");
        writer.setValue(Integer.toString(pt.getY()));
        writer.endNode();
    }

    @Override
    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        // A missing coordinate stays 0, unknown children are skipped and a repeated one keeps its
        // last value, so <y>7</y><x>5</x> gives Point(5, 7).
        int x = 0, y = 0;
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            final String nodeName = reader.getNodeName();
            if ("x".equals(nodeName)) {
                // Text that is not a decimal integer throws NumberFormatException here.
                x = Integer.valueOf(reader.getValue());
            } else if ("y".equals(nodeName)) {
                y = Integer.valueOf(reader.getValue());
            }
            // Each moveDown needs this moveUp so the next hasMoreChildren looks at siblings rather
            // than inside the child just read.
            reader.moveUp();
        }

        return new Point(x, y);
    }

    @Override
    public boolean canConvert(final Class type) {
        return type == Point.class;
    }

}
