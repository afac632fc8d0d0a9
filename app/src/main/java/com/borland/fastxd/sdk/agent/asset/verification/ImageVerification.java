/*
 * Image verification settings: the expected image data, excluded rectangles, the imageToSearchFor
 * and searchRect rectangles, accuracy, mode, whether only the client area is used, and a failed
 * location. It reports type Image and is read and written as imageVerification XML by the
 * verification asset converter, with its rectangles going through the rectangle converter.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.types.Rect;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.List;

public class ImageVerification extends AbstractVerification {
    /**
     * Defaults are no exclusions, accuracy 100, empty image data, Full mode and clientAreaOnly
     * off; both search rectangles and the failed location start null.
     */
    private List<Rect> excludeAreas = new ArrayList<Rect>();
    private Rect imageToSearchFor;
    private Rect searchRect;
    private int matchAccuracy = 100;
    private byte[] imageData = new byte[0];
    private VerificationMode verificationMode = VerificationMode.Full;
    private boolean clientAreaOnly = false;
    private Rect failedLocation = null;

    public enum VerificationMode {
        Full, Partial
    }

    public VerificationAssetType getType() {
        return VerificationAssetType.Image;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(final byte[] imageData) {
        this.imageData = imageData;
    }

    public List<Rect> getExcludeAreas() {
        // Returns the live list, so callers can change the exclusions in place.
        return excludeAreas;
    }

    public void setExcludeAreas(final List<Rect> excludeArea) {
        // Rejects null, then copies, so later changes to the caller's list do not reach this
        // object.
        NullCheck.checkNotNull(excludeArea);
        excludeAreas = new ArrayList<Rect>(excludeArea);
    }

    public int getMatchAccuracy() {
        return matchAccuracy;
    }

    public void setMatchAccuracy(final int matchAccuracy) {
        this.matchAccuracy = matchAccuracy;
    }

    public Rect getImageToSearchFor() {
        return imageToSearchFor;
    }

    public void setImageToSearchFor(final Rect imageToSearchFor) {
        this.imageToSearchFor = imageToSearchFor;
    }

    public Rect getSearchRect() {
        return searchRect;
    }

    public void setSearchRect(final Rect searchRect) {
        this.searchRect = searchRect;
    }

    public VerificationMode getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(final VerificationMode verificationMode) {
        this.verificationMode = verificationMode;
    }

    public boolean getClientAreaOnly() {
        return clientAreaOnly;
    }

    public void setClientAreaOnly(final boolean clientAreaOnly) {
        this.clientAreaOnly = clientAreaOnly;
    }

    public Rect getFailedLocation() {
        return failedLocation;
    }

    public void setFailedLocation(final Rect failedLocation) {
        this.failedLocation = failedLocation;
    }

}
