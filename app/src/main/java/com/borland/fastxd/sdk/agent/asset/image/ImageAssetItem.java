/*
 * Describes one image in an image asset: its data, the match accuracy to use and an optional click
 * position, serialized as an image element.
 */
package com.borland.fastxd.sdk.agent.asset.image;

import com.borland.fastxd.common.types.Point;

public class ImageAssetItem {
    /**
     * Defaults are accuracy 100, empty data, and click position off at (0, 0); none of the setters
     * checks ranges or null.
     */
    private int matchAccuracy = 100;
    private byte[] imageData = new byte[0];
    private boolean useClickPosition = false;
    private Point clickPosition = new Point(0, 0);

    public byte[] getImageData() {
        return imageData;
    }

    public int getMatchAccuracy() {
        return matchAccuracy;
    }

    public void setImageData(final byte[] imageData) {
        this.imageData = imageData;
    }

    public void setMatchAccuracy(final int matchAccuracy) {
        this.matchAccuracy = matchAccuracy;
    }

    /**
     * @return the useClickPosition
     */
    public boolean getUseClickPosition() {
        return useClickPosition;
    }

    /**
     * @param useClickPosition the useClickPosition to set
     */
    public void setUseClickPosition(final boolean useClickPosition) {
        this.useClickPosition = useClickPosition;
    }

    /**
     * @return the clickPosition
     */
    public Point getClickPosition() {
        return clickPosition;
    }

    /**
     * @param clickPosition the clickPosition to set
     */
    public void setClickPosition(final Point clickPosition) {
        this.clickPosition = clickPosition;
    }
    
    public boolean isEmpty() {
    	// Null data counts as empty, as does a zero-length array, so such items are dropped by
    	// ImageAssetHelper and ignored by ImageAsset.containsImageData.
    	return imageData == null || imageData.length == 0;
    }
}
