package com.borland.fastxd.sdk.agent.resolving.element;

/**
 * The class AbstractResolveElement provides actual default implementation for toString()
 * by delegating to appendStringRepresentation.
 */
public abstract class AbstractResolveElement implements IObjectResolveElement {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2687640348756662140L;

	/**
	 * Instantiates a new abstract resolve element.
	 */
	public AbstractResolveElement() {
		super();
	}


	/**
	 * Append a string representation of the resolve element.
	 * @param curString the current string builder
	 */
	protected abstract void appendStringRepresentation(StringBuilder curString);

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Subclasses extend the text by calling super first, so the class name comes before the
		// extra parts.
		StringBuilder curString = new StringBuilder();
		appendStringRepresentation(curString);
		return curString.toString();
	}

}
