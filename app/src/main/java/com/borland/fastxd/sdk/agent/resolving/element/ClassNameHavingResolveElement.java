/*
 * Holds one class name for a resolve element and appends it in square brackets to the element's
 * string form. An empty name, which the no-argument constructor sets, adds nothing to that string.
 */
package com.borland.fastxd.sdk.agent.resolving.element;

import com.borland.util.NullCheck;

public abstract class ClassNameHavingResolveElement extends AbstractResolveElement {

	private static final long serialVersionUID = -5606432068358208667L;

	protected String mClassName;

	public ClassNameHavingResolveElement() {
		mClassName = "";
	}

	public ClassNameHavingResolveElement(String className) {
		// This constructor rejects a null name through NullCheck.
		NullCheck.checkNotNull(className);
		mClassName = className;
	}

	public void setClassName(String className) {
		mClassName = className;
	}

	public String getClassName() {
		return mClassName;
	}

	@Override
	protected void appendStringRepresentation(StringBuilder sb) {
		if (!"".equals(mClassName)) {
			sb.append('[').append(mClassName).append(']');
		}
	}
}
