package com.borland.fastxd.sdk.agent.resolving.element;

import java.io.Serializable;

/**
 * Serializable so resolve elements can travel with a resolve specification.
 */
public interface IObjectResolveElement extends Serializable {

	/**
	 * Clones this element.
	 * 
	 * @return the clone of this element
	 */
	IObjectResolveElement cloneElement();
}
