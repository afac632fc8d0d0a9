package com.borland.fastxd.sdk.agent.processing.processor;

/**
 * Immutable declaration of a class.
 * 
 */
public class ClassDeclaration implements IDeclaration {

	/**
	 * The class name of the target class declaration
	 */
	private final String className;

	/**
	 * Creates a new ClassDeclaration
	 * 
	 * @param className
	 *            class name of the target class
	 */
	public ClassDeclaration(String className) {
		// Not null-checked, yet hashCode, equals and matches dereference it, so a null class name
		// fails later rather than here.
		this.className = className;
	}

	/**
	 * Returns the class name of this declaration: return the class name of the
	 * declared action that was passed in the {@link #ClassDeclaration(String)}
	 * constructor
	 */
	@Override
	public String getClassName() {
		return this.className;
	}

	/**
	 * True if the given class name equals this declaration's class name.
	 * 
	 * @param matchClassName
	 *            the full qualified name of the class to match against
	 * @param actionName
	 *            the declared action name
	 * @return if the class names are equal
	 */
	@Override
	public boolean matches(String matchClassName,
			String actionName) {
		// Comparison is exact and case-sensitive, and the action name is ignored at this level.
		return getClassName().equals(matchClassName);
	}

	/**
	 * Returns this declarations hash code - which is the hashcode generated on
	 * string-level from the class name of this action.
	 */
	@Override
	public int hashCode() {
		return getClassName().hashCode();
	}

	/**
	 * True if over string level both declarations have the same class name
	 */
	@Override
	public boolean equals(Object obj) {
		// No identity short-cut, so equality always goes through the class-name comparison.
		if(obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IDeclaration other = (IDeclaration) obj;
		return this.className.equals(other.getClassName());
	}

	@Override
	public String getActionName() {
		// A bare class declaration has no action; callers must expect null here.
		return null;
	}

	/**
	 * Creates a string representation of this declaration consisting of
	 * the class name
	 */
	@Override
	public String toString() {
		return getClassName();
	}
}
