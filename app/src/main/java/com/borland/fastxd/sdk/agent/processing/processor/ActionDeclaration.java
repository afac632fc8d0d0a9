package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.util.NullCheck;

import java.util.Set;

/**
 * Immutable declaration of an action - optionally as subfunction of a class -
 * using wildcards you can specify multiple or all classes of all actions.
 * Equality is tested by comparing class and action name. <br>
 * Use {@link #ALL} to get an ActionDeclaration matching all Classes and
 * Actions. Constructor with single String as parameter creates a declaration
 * for all "*"-classes of all actions matching the given name
 * 
 */
public class ActionDeclaration extends ClassDeclaration {

	/**
	 * The action name of the target action declaration
	 */
	private final String mActionName;

	/**
	 * string standing for all
	 */
	private static final String NAME_WILDCARD = "*";

	/**
	 * instance of ActionDeclaration representing 'all' classes and actions
	 */
	public static final ActionDeclaration ALL = new ActionDeclaration(
			NAME_WILDCARD, NAME_WILDCARD);

	/**
	 * Creates a new ActionDeclaration with given action name
	 * 
	 * @param actionName
	 *            action name of the class name, can be "*" to match all actions
	 */
	public ActionDeclaration(String actionName) {
		// The single-argument form always uses the class wildcard, so it matches the action on any
		// class.
		super(NAME_WILDCARD);
		this.mActionName = NullCheck.checkNotNull(actionName);
	}

	/**
	 * Creates a new ActionDeclaration
	 * 
	 * @param className
	 *            class name of the target action, can be "*" to match any
	 *            classes
	 * @param actionName
	 *            action name of the class name, can be "*" to match all actions
	 */
	public ActionDeclaration(String className, String actionName) {
		super(className);
		this.mActionName = NullCheck.checkNotNull(actionName);
	}

	/**
	 * Returns this declarations hash code - which is the hashcode generated on
	 * string-level from the action name plus the class name of this action.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both names are non-null here: the action name is checked in the constructor, and the
		// class name is assumed non-null, otherwise this throws.
		result = prime * result + getActionName().hashCode();
		result = prime * result + getClassName().hashCode();
		return result;
	}

	/**
	 * True if over string level both declarations have the same action name and
	 * class name
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison keeps a ClassDeclaration and an ActionDeclaration with the same
		// class name unequal, preserving symmetry with ClassDeclaration.equals.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ActionDeclaration other = (ActionDeclaration) obj;
		return mActionName.equals(other.getActionName())
				&& getClassName().equals(other.getClassName());
	}

	/**
	 * true if the class name is declared as *
	 */
	private boolean hasClassNameWildcard() {
		return NAME_WILDCARD.equals(getClassName());
	}

	/**
	 * true if the action name is declared as *
	 */
	private boolean hasActionNameWildcard() {
		return NAME_WILDCARD.equals(getActionName());
	}

	/**
	 * @see com.borland.fastxd.sdk.agent.processing.processor.IDeclaration#getActionName()
	 */
	public String getActionName() {
		return mActionName;
	}

	/**
	 * True if the action name matches (or this declaration's action name is
	 * WILDCARD) and the class name matches (or this declaration's class name is
	 * WILDCARD).
	 */
	@Override
	public boolean matches(String matchClassName, String actionName) {
		// A wildcard is only the literal "*"; no pattern matching happens, so "Foo*" matches only
		// an action literally named "Foo*".
		if (!hasActionNameWildcard() && !mActionName.equals(actionName)) {
			return false;
		} else {
			// The class check is only reached when the action matched; with a class wildcard the
			// super comparison is skipped.
			return hasClassNameWildcard()
					|| super.matches(matchClassName, actionName);
		}
	}

	/**
	 * Finds the first matching ActionDeclaration for given class and action
	 * name out of given list of declarations and returns it if any. Null if no
	 * matching.
	 * 
	 * @param className
	 *            the class name to match
	 * @param actionName
	 *            the action name to match
	 * @param set
	 *            the declarations to search
	 * @return the first matching declaration or null
	 */
	public static IDeclaration findFirstMatchingAction(String className,
			String actionName, Set<IDeclaration> set) {
		// The first match depends on the set's iteration order, so an ordered set is needed when
		// several declarations, such as ALL and a specific one, overlap.
		for (IDeclaration action : set) {
			if (action.matches(className, actionName)) {
				return action;
			}
		}
		// Callers must handle null when no declaration matches.
		return null;
	}

	/**
	 * Creates a sting representation of this action declaration consisting of
	 * the classname + :: + action name
	 */
	public String toString() {
		return super.toString() + "::" + getActionName();
	}
}
