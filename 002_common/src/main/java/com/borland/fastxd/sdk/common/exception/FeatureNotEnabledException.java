package com.borland.fastxd.sdk.common.exception;

public class FeatureNotEnabledException extends ReplayException {

  public FeatureNotEnabledException(String feature) {
    // The feature name is passed straight to the superclass constructor rather than via
    // setMessageArguments.
    super(ExceptionType.Exception_Replay_FeatureNotEnabled, feature);
  }

}
