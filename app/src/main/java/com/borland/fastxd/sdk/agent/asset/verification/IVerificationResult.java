/*
 * Outcome of running a verification: error message, success flag and the verification.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

public interface IVerificationResult {
    String getErrorMessage();
    AbstractVerification getActualVerification();
    boolean isSuccess();
}
