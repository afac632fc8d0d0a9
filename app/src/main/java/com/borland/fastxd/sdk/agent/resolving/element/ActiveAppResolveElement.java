package com.borland.fastxd.sdk.agent.resolving.element;

/**
 * The class ActiveAppResolveElement searches for a class starting from the active application. 
 */
public class ActiveAppResolveElement extends ClassNameHavingResolveElement {
	
	private static final long serialVersionUID = -6444170676742348280L;


	/**
	 * Constructor.
	 * 
	 * @param className the name of the searched class/element.
	 */
	public ActiveAppResolveElement(String className) {
		super(className);
	}

	
	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.element.AbstractResolveElement#appendStringRepresentation(java.lang.StringBuilder)
	 */
	@Override
	protected void appendStringRepresentation(StringBuilder curString) {
		super.appendStringRepresentation(curString);
		// This suffix follows the class name text written by the superclass.
		curString.append("~ActiveApp");
	}

	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement#cloneElement()
	 */
	public ActiveAppResolveElement cloneElement() {
		// A new instance built from the class name alone; no other state is copied.
		return new ActiveAppResolveElement(getClassName());
	}

}
