/*
 * Serializes ImageVerification by reflection under the element imageVerification. The version
 * attribute and the omitted name and objectHandle are keyed on AbstractVerification rather than on
 * this subclass, while canConvert matches ImageVerification exactly.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;

public class XStreamImageVerificationConverter extends ReflectionConverter {

	public XStreamImageVerificationConverter(final XStream xStream) {
		super(xStream.getMapper(), xStream.getReflectionProvider());
		
        xStream.alias("imageVerification", ImageVerification.class);
        xStream.useAttributeFor(AbstractVerification.class, "version");
        xStream.omitField(AbstractVerification.class, "name");
        xStream.omitField(AbstractVerification.class, "objectHandle");
	}

	@Override
	public boolean canConvert(final Class cls) {
		return cls == ImageVerification.class;
	}


}
