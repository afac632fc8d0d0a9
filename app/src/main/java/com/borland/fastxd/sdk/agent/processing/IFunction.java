package com.borland.fastxd.sdk.agent.processing;

/**
 * A Function holds an action name and parameters. We use explicit
 * UserInputFunction objects to represent interactions directly with the user
 * interface like mouse or keypressing - implicit actions caused by that gets
 * represented as an Event.
 */
public interface IFunction extends ITestComponent,IParameterizedComponent {

  /**
   * access to the functionName.
   * @return functionName as String
   */
  public String getActionName();

  /**
   * to batch copy all parameters from another parameterized component to this Function.
   * @param source the component to copy the parameters from
   */
  public void copyNamedParametersFrom(IParameterizedComponent source);

}
