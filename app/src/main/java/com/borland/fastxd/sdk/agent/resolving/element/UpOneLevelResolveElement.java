package com.borland.fastxd.sdk.agent.resolving.element;

/**
 * A resolve element that tells the resolve-operation to go 'one level up'.
 */
public class UpOneLevelResolveElement extends AbstractResolveElement {

	/**
	 * Represents the ".." step of a resolve path.
	 */
	private static final long serialVersionUID = 336943657706311541L;

	@Override
	protected void appendStringRepresentation(StringBuilder sb) {
		sb.append("..");
	}

	@Override
	public IObjectResolveElement cloneElement() {
		// Has no state, so a fresh instance is an exact clone.
		return new UpOneLevelResolveElement();
	}
}
