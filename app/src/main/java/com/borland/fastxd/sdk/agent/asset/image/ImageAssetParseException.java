/*
 * Signals that an image asset could not be parsed, as a ReplayException of the
 * image-asset-parse-failed type whose message argument is the asset name.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;

public class ImageAssetParseException extends ReplayException {
    private static final long serialVersionUID = 1L;

    public ImageAssetParseException(final String assetName, final Throwable cause) {
        super(ExceptionType.Exception_Replay_ImageAssetParseFailed, cause);
        setMessageArguments(assetName);
    }

}
