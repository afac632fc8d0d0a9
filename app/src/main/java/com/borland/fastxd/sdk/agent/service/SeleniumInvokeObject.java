package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Rect;

/**
 * Wrapper for the given object handle with optional locator information for Selenium
 */
public class SeleniumInvokeObject extends InvokeObject {

	/**
	 * Null until setRectangle is called. It is protected, so subclasses can read it without the
	 * getter.
	 */
	protected Rect rectangle;
	
	public SeleniumInvokeObject(ObjectHandle aObjectHandle) {
		super(aObjectHandle);
	}

	/**
	 * Sets the rectangle. Only for screenshot calculation.
	 * @param aRectangle the rectangle to set.
	 */
	public void setRectangle(Rect aRectangle) {
		this.rectangle = aRectangle;
	}

	/** the rectangle only for screenshot calculation
	 * @return the rectangle
	 */
	public Rect getRectangle() {
		return this.rectangle;
	}
}
