package com.borland.fastxd.sdk.agent.processing.processor;

/**
 * Interface for type-declarations used to process events
 * 
 */
public interface IDeclaration {

	/**
	 * Class name associated to this Declaration
	 * 
	 * @return the target class name
	 */
	public String getClassName();

	/**
	 * The action name of the target action declaration
	 * 
	 * @return the target action name
	 */
	public String getActionName();

	/**
	 * Tells if this declaration matches the given class and method
	 * 
	 * @param targetClass
	 *            the class name that should match this declaration's class
	 * @param actionName
	 *            the action name that should match this declaration's action
	 * @return if class and action name match
	 */
	public boolean matches(String targetClass, String actionName);
}
