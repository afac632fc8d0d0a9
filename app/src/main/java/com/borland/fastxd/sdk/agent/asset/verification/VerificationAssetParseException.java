/*
 * Signals that a verification asset could not be parsed, as a ReplayException of the
 * verification-asset-parse-failed type with the asset name as its message argument.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class VerificationAssetParseException extends ReplayException {
    private static final long serialVersionUID = 1L;

    public VerificationAssetParseException(final String assetName, final Throwable cause) {
        super(ExceptionType.Exception_Replay_VerificationAssetParseFailed, cause);
        setMessageArguments(assetName);
    }

}
