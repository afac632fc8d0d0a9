/*
 * Result of an image verification: success is derived from the error message, with the confidence,
 * failed location and verification recorded alongside.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.types.Rect;

import org.apache.commons.lang.StringUtils;

public class ImageVerficationResult implements IVerificationResult {

    /**
     * Starts empty, so a new result counts as successful until an error message is set.
     */
    private String errorMessage = "";
    private ImageVerification actualVerification;
    private int confidence;
    private Rect failedLocation;

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(final int confidence) {
        this.confidence = confidence;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setActualVerification(final ImageVerification actualVerification) {
        this.actualVerification = actualVerification;

    }

    @Override
    public AbstractVerification getActualVerification() {
        return actualVerification;
    }

    @Override
    public boolean isSuccess() {
        // Commons Lang treats null as empty too, so setErrorMessage(null) also makes the result a
        // success.
        return StringUtils.isEmpty(errorMessage);
    }

    public Rect getFailedLocation() {
        return failedLocation;
    }

    public void setFailedLocation(final Rect failedLocation) {
        this.failedLocation = failedLocation;
    }

}
