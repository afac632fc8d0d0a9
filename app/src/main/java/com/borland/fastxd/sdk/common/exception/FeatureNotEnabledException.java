/*
 * Reports a disabled feature by handing the feature name straight to the ReplayException
 * constructor together with Exception_Replay_FeatureNotEnabled.
 */
package com.borland.fastxd.sdk.common.exception;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class FeatureNotEnabledException extends ReplayException {

  public FeatureNotEnabledException(String feature) {
    super(ExceptionType.Exception_Replay_FeatureNotEnabled, feature);
  }

}
