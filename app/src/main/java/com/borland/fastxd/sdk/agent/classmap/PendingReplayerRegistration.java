package com.borland.fastxd.sdk.agent.classmap;

/**
 * Holds a method definition together with the options of a replayer registration.
 */
class PendingReplayerRegistration
{

  private final MethodDefinition methodDefinition;
  private final ReplayerRegistrationOptions options;

  /**
   * Pairs a method with its registration options; null options are not rejected here.
   */
  public PendingReplayerRegistration(MethodDefinition methodDefinition, ReplayerRegistrationOptions options)
  {
    this.methodDefinition = methodDefinition;
    this.options = options;
  }

  public MethodDefinition getMethodDefinition()
  {
    return methodDefinition;
  }

  public ReplayerRegistrationOptions getOptions()
  {
    return options;
  }

}
