/*
 * Writes a Rect as four child elements, x, y, width and height, each a decimal integer, and
 * aliases Rect to the element name rectangle on the given XStream. Only writing is overridden;
 * reading uses the reflection-based unmarshal inherited from ReflectionConverter, so it follows
 * the Rect's field names.
 */
package com.borland.fastxd.sdk.agent.asset;

import com.borland.fastxd.common.types.Rect;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XstreamRectConverter extends ReflectionConverter {

    public XstreamRectConverter(final XStream xStream) {
        super(xStream.getMapper(), xStream.getReflectionProvider());
        xStream.alias("rectangle", Rect.class);

    }

    @Override
    public void marshal(final Object value, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        final Rect rect = (Rect) value;
        writer.startNode("x");
        writer.setValue(Integer.toString(rect.getX()));
        writer.endNode();

        writer.startNode("y");
        writer.setValue(Integer.toString(rect.getY()));
        writer.endNode();

        writer.startNode("width");
        writer.setValue(Integer.toString(rect.getWidth()));
        writer.endNode();

        writer.startNode("height");
        writer.setValue(Integer.toString(rect.getHeight()));
        writer.endNode();
    }

    @Override
    public boolean canConvert(final Class type) {
        return type == Rect.class;
    }

}
