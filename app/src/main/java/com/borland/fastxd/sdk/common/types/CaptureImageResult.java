package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Point;

import java.io.Serializable;

/**
 * Contains the result of an capture Image request. 
 */
public class CaptureImageResult implements Serializable {
    
    private final Image image;

    private final Point offset;

    public CaptureImageResult(final Image image, Point offset) {
        this.image = image;
        this.offset = offset;
    }

    /**
     * Gets the captured image.
     * 
     * @return the captured image
     */
    public Image getImage() {
        return image;
    }

    /**
     * Gets the offset of the captured image.
     * May be null or (-1,-1) if no offset was detected.
     * 
     * @return offset or null or (-1,-1) if no offset was detected.
     */
    public Point getOffset() {
        return offset;
    }

    /**
     * 
     * @return true if some offset was detected, i.e. if getOffset() != null && getOffset().getX() != -1 && getOffset().getY() != -1
     */
    public boolean hasOffset() {
        // Both coordinates must be something other than -1. An offset with only one -1 coordinate
        // counts as having no offset.
        return offset != null && offset.getX() != -1 && offset.getY() != -1;
    }
}
